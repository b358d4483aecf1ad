/*
 * Shows a story's comments as a paged list with pull to refresh, or, in reply mode, the replies
 * already held by one comment, and lets the user post, like, reply to and report comments. Every
 * load goes through getData, which builds a URL from the story id, page, comment type and stored
 * user id and passes it to CommentPresenter. The presenter answers through updateData,
 * sendCommentSuccess or sendCommentFail, likeSuccess and cancelLoading. The page counter is the
 * shared state: refresh resets it, load more raises it, a failure lowers it, and updateData reads
 * it to choose between replacing and appending. Comment, type and story id are set only through
 * newInstance, before the view is built.
 */
package com.book.ngontinh.tangthuvien.ui.comment;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.CommentAdapter;
import com.book.ngontinh.tangthuvien.adapters.base.IOnItemChildClickListener;
import com.book.ngontinh.tangthuvien.adapters.base.IOnRVItemClickListener;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.component.dialog.ReportDialog;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.injector.component.DaggerCommentComponent;
import com.book.ngontinh.tangthuvien.injector.modules.CommentModule;
import com.book.ngontinh.tangthuvien.models.Comment;
import com.book.ngontinh.tangthuvien.models.api.BaseOPO;
import com.book.ngontinh.tangthuvien.models.api.CommentOPO;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.utils.HashUtil;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.book.ngontinh.tangthuvien.utils.Utils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import javax.inject.Inject;

public class CommentFrag extends BaseFragment<BasePresenter> implements CommentContract.View, IOnRVItemClickListener, IOnItemChildClickListener, View.OnClickListener {
    @Inject
    CommentAdapter mAdapter;
    @BindView(R.id.recyclerview)
    XRecyclerView mDataRv;
    @BindView(R.id.btSend)
    ImageView btSend;
    @BindView(R.id.edComment)
    EditText edComment;
    @BindView(R.id.rlFooter)
    RelativeLayout rlFooter;
    /**
     * Comment being replied to: null for a story's own list, non-null for reply mode, and its id
     * becomes the parent id of a posted comment.
     */
    private Comment commentItem;
    /**
     * Comment kind sent with every request: 1 selects the first title, the footer shows only for 0
     * in list mode, and replies opened from here always use 0.
     */
    private int typeComment;
    private int mStoryID;
    private CommentOPO comment;
    /**
     * Page of the latest request: 0 makes updateData replace the list, any higher page is
     * appended.
     */
    private int mMorePageNumber;

    /**
     * Stores the arguments in fields rather than a Bundle, so they are in place when initView and
     * initPresenter read them.
     */
    public static CommentFrag newInstance(Comment comment, int typeComment, int storyId) {
        CommentFrag fragment = new CommentFrag();
        fragment.setData(comment, typeComment, storyId);
        return fragment;
    }
    private void setData(Comment comment, int typeComment, int storyId) {
        commentItem = comment;
        this.typeComment = typeComment;
        this.mStoryID = storyId;
    }


    @Override
    protected void initView(View view) {
        // Only 1 selects the first title; every other type falls back to the string resource.
        if (typeComment == 1) {
            setTitle("\u0110\u00e1nh gi\u00e1");
        } else {
            setTitle(getString(R.string.binh_luan));
        }
        btSend.setOnClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mDataRv.setAdapter(mAdapter);
        // Reply mode shows the replies already held in the comment and returns early, so no
        // loading listener is set and the footer keeps the layout's default, visible, for a reply.
        if(commentItem!=null){
            mAdapter.clear();
            mAdapter.setDatas(commentItem.getComments());
            return;
        } else{
            // Refresh resets to page 0 and load more asks for the next page, so after a refresh
            // and two load mores page 2 is requested and appended.
            mDataRv.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    mMorePageNumber = 0;
                    getData();
                }

                @Override
                public void onLoadMore() {
                    mMorePageNumber += 1;
                    getData();
                }
            });
        }
        // The input footer shows only for type 0; other types list comments without allowing a
        // post.
        if(typeComment==0){
            rlFooter.setVisibility(View.VISIBLE);
        } else{
            rlFooter.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frag_comment;
    }

    @Override
    protected void initPresenter() {
        // The inject call fills mAdapter and mPresenter. The module receives this fragment as the
        // view, the list and the reply target, which is how the presenter learns about reply mode.
        DaggerCommentComponent.builder().commentModule(new CommentModule(this, "", mDataRv,commentItem)).build().inject(this);
        // The first load runs 500 ms later. In reply mode the presenter returns without a request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, 500);
    }
    /**
     * Reads the stored user on each call, so a login made while the fragment is open is picked up
     * by the next page.
     */
    private void getData() {
        User user = null;
        try {
            user = (User)SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", "", new User());
        }catch (Exception e){
            e.printStackTrace();
        }
        // When no user can be read, "2" is sent as the user id.
        String url= ApiManager.getComment(String.valueOf(mStoryID),String.valueOf(mMorePageNumber),String.valueOf(typeComment),user!=null?String.valueOf(user.getId()):"2");

        ((CommentPresenter)mPresenter).getDataFromServer(url);
    }
    @Override
    public void updateData(CommentOPO comment) {
        if (!isActivityAvailable()) {
            return;
        }
        this.comment = comment;
        // Page 0 comes from the first load or a refresh and replaces the list. Later pages are
        // added after what is already shown.
        if (mMorePageNumber == 0) {
            mAdapter.clear();
            mAdapter.setDatas(this.comment.getComments());
        } else {
            mAdapter.addMoreDatas(comment.getComments());
        }

        // The same callback answers either a refresh or a load more, so both indicators are
        // stopped.
        mDataRv.refreshComplete();
        mDataRv.loadMoreComplete();
    }

    @Override
    public void sendCommentSuccess(CommentOPO opo) {
        if (!isActivityAvailable()) {
            return;
        }
        // The new comment goes to the top of the list, and the send button, disabled in
        // sendComment, is enabled again.
        mAdapter.addFirstItem(opo.getComment());
        edComment.setText("");
        btSend.setEnabled(true);
    }

    @Override
    public void sendCommentFail(String message) {
        // Re-enabling the button lets the user retry with the text still in the field.
        btSend.setEnabled(true);
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void likeSuccess(BaseOPO message, Comment comments) {
        if (!isActivityAvailable()) {
            return;
        }
        // Flips the local state only after the server confirms: for example, status 0 with 5 likes
        // becomes status 1 with 6 likes, and status 1 with 6 likes becomes status 0 with 5.
        if( comments.getStatusLike()==0){
            comments.setStatuslike(1);
            int v = comments.getCountLike();
            comments.setCountLike(v+1);
        }else {
            comments.setStatuslike(0);
            int v = comments.getCountLike();
            comments.setCountLike(v-1);
        }
        comments.setStatuslike(comments.getStatusLike());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancelLoading() {
        super.cancelLoading();
        // A failed load more asks for the same page again next time.
        if (mMorePageNumber > 0) mMorePageNumber--;
        mDataRv.refreshComplete();
        mDataRv.loadMoreComplete();
    }

    /**
     * Posts the typed text as a comment on the story, or as a reply to commentItem. Without a
     * stored user it opens login instead, and it does nothing when the field is empty.
     */
    private void sendComment() {
        User user = null;
        try {
            user= (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", "", new User());
        }catch (Exception e){
            Log.d("CommentFrag", "GET USER ERROR");
        }
        if(user==null){
            startActivity(new Intent(getActivity(), LoginAct.class));
            return;
        }
        if (edComment.getText().length() < 1) {
            return;
        }
        // A parent id of 0 marks a top-level comment; in reply mode it is the id of the comment
        // being answered.
        int id = 0;
        if (commentItem != null) {
            id = commentItem.getId();
        }
        // Stays disabled until the presenter reports success or failure, so repeated taps cannot
        // post the same text twice.
        btSend.setEnabled(false);
        // The hash covers the token, text, story id, user id, parent id and type in exactly this
        // order, and any change in order or content gives a different hash.
        String hash= HashUtil.genHash(Constants.KEY_REMEMBER_TOKEN+edComment.getText().toString()+mStoryID+user.getId()+id+typeComment+"COMMENT_HASH_SALT_PLACEHOLDER");
        String url= ApiManager.postCommentV2(edComment.getText().toString(),String.valueOf(mStoryID), String.valueOf(user.getId()),String.valueOf(id), String.valueOf(typeComment),"0",hash);
        ((CommentPresenter)mPresenter).sendComment(url);
    }


    private void likeUnlike(Comment comments,ViewGroup parent, int position){
        User user = null;
        try {
            user= (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", "", new User());
        }catch (Exception e){

        }

        String url;
        if(user==null){
            startActivity(new Intent(getActivity(), LoginAct.class));
            return;
        }
        // The action sent is the opposite of the current state: "1" when the comment is not yet
        // liked, "0" when it is.
        if(comments.getStatusLike()==0){
            url= ApiManager.apiLikeUnLike(""+comments.getId(), ""+user.getId(),"1",String.valueOf(typeComment),String.valueOf(mStoryID));
        }else{
            url= ApiManager.apiLikeUnLike(""+comments.getId(), ""+user.getId(),"0",String.valueOf(typeComment),String.valueOf(mStoryID));
        }
        ((CommentPresenter)mPresenter).like(url,comments);

    }

    /**
     * dialog giúp người dùng báo cáo sự cố
     */
    public void onClickReport() {
        // The default here is null, so a missing stored user leads to the login screen before the
        // dialog is built.
        User user = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", null, new User());
        if (user == null) {
            LoginAct.launch(getActivity());
            return;
        }
        ReportDialog reportDialog = new ReportDialog(getActivity(), user.getId().intValue(), 1000000, 10000000, getString(R.string.report_comment));
        reportDialog.registerCallBack(new ReportDialog.ICallBack() {
            @Override
            public void onClickReport() {
                Utils.hideSoftKeyboard(getActivity());
            }

            @Override
            public void onReportSuccess(String message) {
                // Success and failure show the same acknowledgement.
                showAlert(getString(R.string.str_response_report));
            }

            @Override
            public void onReportFail(String message) {
                showAlert(getString(R.string.str_response_report));
            }
        });
        reportDialog.setCancelable(false);
        reportDialog.show();
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View view, int position) {
        Log.d("OOOOOOO", "Fragment: "+position);
        // Uses the position exactly as received, without the offset applied to child clicks.
        mAdapter.updateShowMore(position);
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View view, int position) {
        switch (view.getId()) {
            case R.id.btLike: {
                Log.d("Comment",position+"Like");
                // Child click positions are taken as one past the data index, hence the minus one
                // for both like and reply.
                likeUnlike(mAdapter.getItem(position-1),parent,position);
                break;
            }
            case R.id.btReply: {
                Log.d("Comment",position+"Reply");
                // Opens a new instance of this fragment in reply mode, with the tapped comment,
                // type 0 and the same story.
                CommentFrag commentFrag = newInstance(mAdapter.getDatas().get(position-1),0,mStoryID);
                controller().switchFragmentWithInstance(
                        commentFrag,
                        getOption("CommentFrag"+"1")
                );
                break;
            }
            case R.id.btReport:{
                onClickReport();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btSend: {
                sendComment();
                break;
            }
        }
    }
}
