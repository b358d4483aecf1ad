/*
 * Declares the server endpoints as a Retrofit service interface; Retrofit turns each method into
 * an HTTP request and hands back a Call that the caller runs, for example with a
 * MyRetrofitCallback. Every path begins with a slash, so it is resolved from the root of the base
 * URL's host rather than appended to a path in the base URL. Most POST methods are form encoded
 * and carry either plain fields or one field, named after the endpoint, whose value is JSON text
 * of the kind ApiManager builds.
 */
package com.book.ngontinh.tangthuvien.networks;

import com.book.ngontinh.tangthuvien.models.BaseModel;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.models.VersionModel;
import com.book.ngontinh.tangthuvien.models.Wrapper;
import com.book.ngontinh.tangthuvien.models.api.AllModel;
import com.book.ngontinh.tangthuvien.models.api.Banner;
import com.book.ngontinh.tangthuvien.models.api.BaseOPO;
import com.book.ngontinh.tangthuvien.models.api.BuyItemOPO;
import com.book.ngontinh.tangthuvien.models.api.ChapterContentOPO;
import com.book.ngontinh.tangthuvien.models.api.ChapterOPO;
import com.book.ngontinh.tangthuvien.models.api.CommentOPO;
import com.book.ngontinh.tangthuvien.models.api.CreateThreadOPO;
import com.book.ngontinh.tangthuvien.models.api.FeedOPO;
import com.book.ngontinh.tangthuvien.models.api.FileModel;
import com.book.ngontinh.tangthuvien.models.api.FilterOPO;
import com.book.ngontinh.tangthuvien.models.api.GetItemsOPO;
import com.book.ngontinh.tangthuvien.models.api.HistoryShop;
import com.book.ngontinh.tangthuvien.models.api.NotifiesOPO;
import com.book.ngontinh.tangthuvien.models.api.StoriesOPO;
import com.book.ngontinh.tangthuvien.models.api.ThreadsOPO;
import com.book.ngontinh.tangthuvien.models.api.Title;
import com.book.ngontinh.tangthuvien.models.api.TitleOPO;
import com.book.ngontinh.tangthuvien.models.api.TokenOPO;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.models.api.UserTTV;
import com.book.ngontinh.tangthuvien.models.api.UserWrap;
import com.book.ngontinh.tangthuvien.models.api.Wallet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface Engine {
    /**
     * Common prefix of most paths; since it starts with a slash, url + "get_items" resolves to
     * /ttv/ttv_apiv2/public/get_items on the base host.
     */
    String url = "/ttv/ttv_apiv2/public/";
    /**
     * Page addresses kept here for other code to open; no request in this interface uses them.
     */
    String LINK_TAI_APP = "https://readingsite.example/tai-app?type=androidngontinh";
    String LINK_PAY = "https://m.readingsite.example/nap-xu-mobile";

    /**
     * Paths outside url, so these JSON files are fetched from the host root; both the banner and
     * the news results convert to a list of Banner.
     */
    @GET("/ttv/banner_android_ngontinh.json")
    Call<List<Banner>> apiGetBanner();

    @GET(url + "get_list_story_home")
    Call<Wrapper<Story>> apiGetListStoryHome();

    @GET("/ttv/news.json")
    Call<List<Banner>> apiGetNews();

    /**
     * The item is serialized as the whole request body by the Retrofit converter, not form
     * encoded.
     */
    @POST(url + "login_ttv_app")
    Call<UserWrap> apiLoginTTV(@Body UserTTV.UserTTVItem userTTVItem);


    @FormUrlEncoded
    @POST(url + "check_login_ttv_web")
    Call<UserTTV> apiCheckLoginWebTTV(@Field("username") String username,
                                      @Field("password") String password,
                                      @Field("clientname") String clientname,
                                      @Field("clientversion") String clientversion,
                                      @Field("platformname") String platformname,
                                      @Field("platformversion") String platformversion);

    @FormUrlEncoded
    @POST(url + "register_ttv_web")
    Call<BaseModel> apiRegisterTTV(@Field("username") String username,
                                   @Field("password") String password,
                                   @Field("email") String email);

    @GET(url + "get_list_story_converter")
    Call<StoriesOPO> apiGetStoryByConverter(@Query("offset") int offset,
                                            @Query("page") int page,
                                            @Query("converter_id") String converterId);

    /**
     * offset is a String here while page and type are ints; Retrofit writes both as text in the
     * query string.
     */
    @GET(url + "get_rank_user")
    Call<Wrapper<User>> apiGetTop(@Query("offset") String offset, @Query("page") int page, @Query("type") int type);


    /**
     * Multipart upload: each map entry becomes one part whose name is the map key and whose body
     * is the RequestBody with its own media type.
     */
    @Multipart
    @POST(url + "update_avatar")
    Call<ResponseBody> apiUpload(@PartMap Map<String, RequestBody> maps);

    @FormUrlEncoded
    @POST(url + "post_nomination_vote")
    Call<BaseOPO> apiPostDecu(@Field("story_id") int id);


    @GET(url + "get_user_nomination")
    Call<Wrapper<User>> apiGetDecu(@Query("offset") String offset,
                                   @Query("page") int page,
                                   @Query("story_id") int idStory);

    /**
     * Single field named after the endpoint; its value has the shape ApiManager.postDecu builds,
     * with story id, votes, user id and hash.
     */
    @FormUrlEncoded
    @POST(url + "post_nomination_vote_v2")
    Call<BaseOPO> apiPostDecuV2(@Field("post_nomination_vote_v2") String decu);

    @FormUrlEncoded
    @POST(url + "get_list_story_author")
    Call<AllModel> apiAuthor(@Field("id_story") String id_story);

    @GET("/ttv/android_ngontinh.json")
    Call<VersionModel> apiCheckVersion();

    @GET(url + "get_list_story_type")
    Call<StoriesOPO> getListStoryType(@Query("offset") String offset,
                                      @Query("page") String page,
                                      @Query("type") String type);


    @FormUrlEncoded
    @POST(url + "post_story_filter")
    Call<FilterOPO> filterStory(@Field("category[]") ArrayList<Integer> integerArrayList,
                                @Field("rank") int rank,
                                @Field("date") int date,
                                @Field("finish") int finish,
                                @Field("type") int type,
                                @Field("count_chapter") int count_chapter,
                                @Field("offset") int offset,
                                @Field("page") int page);

    /**
     * The value has the shape ApiManager.paramSearch builds, with word and user_id.
     */
    @FormUrlEncoded
    @POST(url + "get_search_story")
    Call<AllModel> apiSearch(@Field("get_search_story") String body);

    /**
     * imei is a plain field, while the story ids repeat under list_story[] as one pair per id.
     */
    @FormUrlEncoded
    @POST(url + "post_stories_follow")
    Call<BaseOPO> apiSendStoryFollow(@Field("imei") String imei,
                                     @Field("list_story[]") ArrayList<String> arrayList);

    @GET(url + "get_suggest_story")
    Call<StoriesOPO> apiGetStorySuggest(@Query("id_story") int id_story);

    /**
     * Field value shaped like ApiManager.getStories output: mode, delta, finish, user_id and hash.
     */
    @FormUrlEncoded
    @POST(url + "get_list_story")
    Call<StoriesOPO> postListStory(@Field("get_list_story") String get_list_story);

    @FormUrlEncoded
    @POST(url + "get_token")
    Call<TokenOPO> postToken(@Field("get_token") String get_token);


    @FormUrlEncoded
    @POST(url + "get_list_chapter")
    Call<ChapterOPO> getChapter(@Field("get_list_chapter") String get_list_chapter);

    /**
     * token travels as an HTTP header beside the form field; Retrofit leaves the header out when
     * the value is null.
     */
    @FormUrlEncoded
    @POST(url + "get_content_chapter")
    Call<ChapterContentOPO> getContentChapter(@Header("token") String token,
                                              @Field("get_content_chapter") String get_content_chapter);


    @FormUrlEncoded
    @POST(url + "post_fail")
    Call<BaseOPO> postReport(@Field("post_fail") String jsonString);

    /**
     * post_comment and post_comment_v2 take the same JSON fields, and the v2 body adds hash,
     * matching ApiManager.postComment and postCommentV2.
     */
    @FormUrlEncoded
    @POST(url + "post_comment")
    Call<CommentOPO> postComment(@Field("post_comment") String postComment);

    @FormUrlEncoded
    @POST(url + "get_comment")
    Call<CommentOPO> getComment(@Field("get_comment") String getComment);

    @FormUrlEncoded
    @POST(url + "post_comment_v2")
    Call<CommentOPO> postCommentV2(@Field("post_comment_v2") String postCommentV2);

    /**
     * Value shaped like ApiManager.apiLikeUnLike: id_for_like, user_id, status, type and id_story.
     */
    @FormUrlEncoded
    @POST(url + "post_like_unlike")
    Call<BaseOPO> apiLikeUnLike(@Field("post_like_unlike") String postLikeUnlike);

    @FormUrlEncoded
    @POST(url + "get_stories_follow")
    Call<StoriesOPO> getStoryFollow(@Field("get_stories_follow") String getStoriesFollow);


    /**
     * Written as a literal path, but it is equal to url + "get_feed".
     */
    @GET("/ttv/ttv_apiv2/public/get_feed")
    Call<FeedOPO> getFeed(@Query("offset") String offset,@Query("page") String page);

    @GET(url + "get_title")
    Call<Wrapper<Title>> apiGetTitle();


    @FormUrlEncoded
    @POST(url + "set_title")
    Call<TitleOPO> apiSetTitle(@Field("user_title_id") int user_title_id);


    /**
     * Outside the url prefix, so it resolves as /api/money/history on the same base host.
     */
    @GET("/api/money/history")
    Call<Wallet> apiGetWallet(@Query("user_id") int user_id);


    @GET(url + "get_items")
    Call<GetItemsOPO> getItems();

    @FormUrlEncoded
    @POST(url + "register")
    Call<AllModel> apiRegister(@Field("fbid") String fbid, @Field("full_name") String full_name, @Field("imei") String imei, @Field("token_adr") String token_adr);



    @GET(url + "get_user_shop_histories")
    Call<Wrapper<HistoryShop>> apiGetHistoryBuyItem();

    /**
     * Value shaped like ApiManager.downloadStory; the reply is a list of FileModel inside Wrapper.
     */
    @FormUrlEncoded
    @POST(url + "list_download")
    Call<Wrapper<FileModel>> apiDownloadStory(@Field("list_download") String list);

    @FormUrlEncoded
    @POST(url + "buy_item")
    Call<BuyItemOPO> buyItem(@Field("buy_item") String body);


    /**
     * Query parameters are appended in declaration order; box 3, offset 20 and page 2 give
     * get_threads?box_id=3&offset=20&page=2.
     */
    @GET(url + "get_threads")
    Call<ThreadsOPO> getThreads(@Query("box_id") int box_id,
                                @Query("offset") int offset,
                                @Query("page") int page);

    @FormUrlEncoded
    @POST(url + "create_thread")
    Call<CreateThreadOPO> createThread(@Field("subject") String subject,
                                       @Field("box_id") int box_id,
                                       @Field("content_forum") String content_forum);

    @GET(url + "get_notification")
    Call<NotifiesOPO> getNotification(@Query("offset") int offset,
                                      @Query("page") int page,
                                      @Query("type") int type);


    @GET(url + "check_cost_story")
    Call<BaseModel> apiCheckCostStory(@Query("id_story")int id_story);

    /**
     * Sends the purchase token and product id of an in-app purchase as two form fields.
     */
    @FormUrlEncoded
    @POST(url + "checkout-android-iap")
    Call<BaseOPO> apiCheckoutIAP(@Field("purchase_token")String purchase_token,@Field("product_id")String product_id);


    /**
     * This is a GET, so the comment text goes in the query string, percent encoded by Retrofit.
     */
    @GET(url + "post_comment_error")
    Call<BaseOPO> postCommentError(@Query("comment_id") int comment_id, @Query("contents") String content);


    /**
     * type, all and notification_id are all sent as decimal query parameters on a GET.
     */
    @GET(url + "read_delete_notification")
    Call<BaseOPO> readDeleteNotification(@Query("type") int type, @Query("all") int all,@Query("notification_id") int notification_id);

}
