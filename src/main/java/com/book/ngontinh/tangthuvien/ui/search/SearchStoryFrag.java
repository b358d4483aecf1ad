package com.book.ngontinh.tangthuvien.ui.search;

import android.Manifest;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.SearchAdapter;
import com.book.ngontinh.tangthuvien.adapters.base.IOnRVItemClickListener;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.models.Wrapper;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailAct;
import com.book.ngontinh.tangthuvien.utils.FileIOUtils;
import com.book.ngontinh.tangthuvien.utils.FileUtils;
import com.book.ngontinh.tangthuvien.utils.Utils;
import com.book.ngontinh.tangthuvien.utils.VNCharacterUtils;
import com.bumptech.glide.Glide;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SearchStoryFrag extends BaseFragment implements SearchView.OnQueryTextListener, IOnRVItemClickListener {

    private SearchView searchView;
    private RecyclerView recyclerView;
    private SearchAdapter mAdapter;
    private List<Story> mItemList = new ArrayList<>();
    /** Written by the background parse and read by searches on the main thread. */
    volatile List<Story> listStory = new ArrayList<>();
    List<Story> listTmp = new ArrayList<>();
    private boolean isFirst;
    private boolean isSearchAuthor;
    @BindView(R.id.btName)
    Button btName;
    @BindView(R.id.btAuthor)
    Button btAuthor;
    RxPermissions rxPermissions;
    private int countCheckPermission;
    /** Fetches the search list; one for every download of this screen, released with it. */
    private ThinDownloadManager mDownloadManager;

    @OnClick(R.id.btName)
    public void onName() {
        isSearchAuthor = false;
        btName.setBackgroundResource(R.drawable.bg_type_nam);
        btAuthor.setBackgroundColor(Color.WHITE);
        btAuthor.setTextColor(getActivity().getResources().getColor(R.color.default_color));
        btName.setTextColor(getActivity().getResources().getColor(R.color.white));

        // Clearing the query with submit set to true runs the filter again in the new mode.
        searchView.setQuery("", true);
    }
    @OnClick(R.id.btAuthor)
    public void onAuthor() {
        isSearchAuthor = true;
        btAuthor.setBackgroundResource(R.drawable.bg_type_nu);
        btName.setBackgroundColor(Color.WHITE);
        btName.setTextColor(getActivity().getResources().getColor(R.color.default_color));
        btAuthor.setTextColor(getActivity().getResources().getColor(R.color.white));
        // Clearing the query with submit set to true runs the filter again in author mode.
        searchView.setQuery("", true);
    }
    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView(View view) {
        Utils.hideSoftKeyboard(getBaseActivity());
        setTitle(getString(R.string.tim_kiem));

        searchView = view.findViewById(R.id.searchView);
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(this);

        recyclerView = view.findViewById(R.id.recyclerView);
        mAdapter = new SearchAdapter(recyclerView);
        mAdapter.setOnRVItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        rxPermissions = new RxPermissions(this);

        // Parsing of local data starts as soon as the view is set up. The permission request is
        // only made through registerPermission.
        checkSearchDataLocal();
        deleteVideoCacheFolder();
    }

    private void registerPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        checkSearchDataLocal();
                    } else {
                        // Requests again up to five times in a row, then only shows the toast. The
                        // counter still grows past five, so no more requests are made after that.
                        if (countCheckPermission < 5) {
                            registerPermission();
                        }
                        countCheckPermission++;
                        Toast.makeText(getActivity(), "Vào cài đặt cấp quyền BỘ NHỚ cho TTV để sử dụng chức năng search", Toast.LENGTH_LONG).show();
                    }
                });

    }

    private void deleteVideoCacheFolder() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Glide's disk cache must be cleared off the main thread, so this runs on a plain
                // thread. The deletion below is not ordered with it.
                Glide.get(getActivity()).clearDiskCache();
            }
        }).start();
        FileIOUtils.deleteVideoCacheFolder();
    }

    /**
     * Parse the local search data, then download it when nothing was parsed
     * or when the network check reports type 1.
     */
    private void checkSearchDataLocal() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                showLoading();
            }

            @Override
            protected Void doInBackground(Void... params) {
                parserStoryFromJson();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Download when nothing was parsed, or when the network check reports type 1, even
                // if a local list exists. Loading stays visible when the list is empty, and
                // filterObject hides it after the download, or a failed download shows the error.
                if (listStory.size() == 0 || Utils.checkNetwork(getActivity()) == 1) {
                    downloadFile();
                }
                if (listStory.size() > 0) {
                    hideLoading();
                }
            }
        }.execute();
    }

    /**
     * Download search json data
     */
    private void downloadFile() {
        // The archive is saved as story_search.zip and unzipped into the same storage folder.
        // parserStoryFromJson expects stories_ngontinh.json there.
        String pathFile = FileIOUtils.storageFile() + "/story_search.zip";
        Uri downloadUri = Uri.parse(ApiManager.SERVER + "/ttv/ttv_apiv2/public/get_json_story_ngontinh");
        Uri destinationUri = Uri.parse(pathFile);
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                .setRetryPolicy(new DefaultRetryPolicy())
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setDownloadListener(new DownloadStatusListener() {
            @Override
            public void onDownloadComplete(int id) {
                Log.d("SearchStoryAct", pathFile);
                if (!FileUtils.isFileExists(pathFile)) {
                    return;
                }
                FileUtils.unzip(pathFile, FileIOUtils.storageFile() + "/");

                // When the list was already loaded, the fresh unzip only refreshes the file on
                // disk. The list in memory is not replaced until the next parse.
                if(listStory.size()>0){
                    return;
                }

                filterObject();
            }

            @Override
            public void onDownloadFailed(int id, int errorCode, String errorMessage) {
                Log.d("SearchStoryAct", "onDownloadFailed");
                // With no list to search, the loading gives way to the network error, whose tap
                // retries.
                if (listStory.size() == 0) {
                    showNetError();
                }
            }

            @Override
            public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {
                Log.d("SearchStoryAct", progress + "" );
            }
        });
        if (mDownloadManager == null) {
            mDownloadManager = new ThinDownloadManager();
        }
        mDownloadManager.add(downloadRequest);
    }

    /**
     * Parses the freshly unzipped JSON off the main thread, then hides the loading shown by
     * checkSearchDataLocal.
     */
    public void filterObject() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                parserStoryFromJson();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                hideLoading();
            }
        }.execute();

    }

    /**
     * Parser a json file to list search stories
     */
    private void parserStoryFromJson() {
        String pathFile = FileIOUtils.storageFile() + "/stories_ngontinh.json";
        if (FileUtils.isFileExists(pathFile)) {
            List<Story> stories = listStory;
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();
            try (BufferedReader br = new BufferedReader(new FileReader(pathFile))) {
                TypeToken<Wrapper<Story>> myType = new TypeToken<Wrapper<Story>>() {
                };
                Wrapper<Story> storyWrapper = gson.fromJson(br, myType.getType());
                // The whole list is replaced once its search fields are filled below. Searches
                // that run before then use the old, possibly empty, list. An empty file gives no
                // wrapper and keeps that list.
                if (storyWrapper != null && storyWrapper.getStory() != null) {
                    stories = storyWrapper.getStory();
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
            // Runs on the background thread that parsed the list. It fills the lowercase,
            // accent-free fields that nameEqualsTo matches against, before searches can see the
            // list. If the JSON parse fails, the loop walks the previous list again, and an empty
            // previous list makes checkSearchDataLocal download the file anew.
            for (Story story : stories) {
                // The accent-free lowercase title goes into the introduce field, and title search
                // reads that field. A null name throws here.
                story.setIntroduce(VNCharacterUtils.removeAccent(story.getName().toLowerCase()));
                if(story.getAuthor()!=null) {
                    story.setAuthor_lowcase(VNCharacterUtils.removeAccent(story.getAuthor().toLowerCase()));
                }
            }
            listStory = stories;
        }
    }

    public String stripAccents(String text) {
        return Normalizer.normalize(text.toLowerCase(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }

    Predicate<Story> nameEqualsTo(final String name) {
        return new Predicate<Story>() {
            public boolean apply(Story story) {
                // The mode flag is read each time the predicate is applied, not when it is
                // created. Switching mode changes how the lazy filtered view behaves until it is
                // copied.
                if(isSearchAuthor){
                    if(story.getAuthor() != null) {
                        // The query is stripped of accents, so it matches the accent-free
                        // lowercase fields, which the parse fills before the list is searched.
                        return story.getAuthor_lowcase().contains(VNCharacterUtils.removeAccent(name));
                    }else{
                        return false;
                    }
                }else{
                    if(story.getIntroduce() != null) {
                        return story.getIntroduce().contains(VNCharacterUtils.removeAccent(name));
                    }else{
                        return false;
                    }
                }
            }
        };
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Utils.hideSoftKeyboard(getBaseActivity());

        // Collections2.filter returns a live view. Copying it into a new ArrayList fixes the
        // result before it is given to the adapter.
        Collection<Story> filtered = Collections2.filter(listStory, nameEqualsTo(query.toLowerCase()));
        listTmp = Lists.newArrayList(filtered);
        mAdapter.setDatas(listTmp);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Reads the text from the view and lowercases it, ignoring newText. An empty query matches
        // every story, because contains("") is true.
        final String query = searchView.getQuery().toString().toLowerCase();
        Collection<Story> filtered = Collections2.filter(listStory, nameEqualsTo(query));
        listTmp = Lists.newArrayList(filtered);
        mAdapter.setDatas(listTmp);
        return true;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View view, int position) {
        // Position refers to the adapter's current data, which is the last filtered copy, not
        // listStory.
        Story story = mAdapter.getDatas().get(position);
        if (story != null) {
            // The story is passed through the application-wide holder under the key "STORY" before
            // the detail screen starts.
            ApplicationTVV.getInstance().setData("STORY", story);
            StoryDetailAct.launch(getActivity());
        }

    }

    /**
     * A tap on the network error parses and downloads the search list again.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        checkSearchDataLocal();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_searchstory;
    }

    /** Stops the search list's download and its worker threads with the screen. */
    @Override
    public void onDestroy() {
        if (mDownloadManager != null) mDownloadManager.release();
        super.onDestroy();
    }

}
