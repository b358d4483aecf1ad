/*
 * Builds the JSON text that request calls send as a single form field value, and holds base
 * addresses for the servers. Most builders fill a fixed template with String.format, placing each
 * argument between quotes, while paramSearch, postReport and the comment builders assemble a Gson
 * JsonObject instead. Each method depends only on its arguments; the static address fields are the
 * only shared state.
 */
package com.book.ngontinh.tangthuvien.networks;

import com.google.gson.JsonObject;

public class ApiManager {

    /**
     * Base addresses for other code; the two image addresses end with a slash, so a file name can
     * be appended directly to form an image address.
     */
    public static String SERVER = "https://storyhost.example";
    public static String SERVER_MOBILE = "https://m.readingsite.example";
    public static String SERVER_IMAGE = "https://www.storyhost.example/ttv/ttv/public/images/story/";
    public static String SERVER_IMAGE_USER = "https://www.storyhost.example/ttv/ttv/public/images_user/";
    public static String SERVER_TTV = "http://www.publisher.example";

    /**
     * Integer arguments are still written as quoted strings: delta 20 and userId 7 become
     * "delta":"20" and "user_id":"7".
     */
    public static String getStories(String mode, int delta, String finish, int userId, String hash) {
        return String.format("{\"mode\":\"%s\",\"delta\":\"%d\",\"finish\":\"%s\",\"user_id\":\"%d\",\"hash\":\"%s\"}", mode, delta, finish, userId, hash);
    }

    public static String paramSearch(String word, String userId) {
        // The typed text is escaped by Gson, so a quote or a backslash in it stays part of the word.
        JsonObject json = new JsonObject();
        json.addProperty("word", word);
        json.addProperty("user_id", userId);
        return json.toString();
    }

    /**
     * Sends the same fields as postCommentV2 minus hash; both go through commentBody, so the field
     * names stay in step.
     */
    public static String postComment(String content, String idOfStory, String userId, String idCommentParent, String type, String countRate) {
        return commentBody(content, idOfStory, userId, idCommentParent, type, countRate).toString();
    }

    public static String postCommentV2(String content, String idOfStory, String userId, String idCommentParent, String type, String countRate, String hash) {
        JsonObject json = commentBody(content, idOfStory, userId, idCommentParent, type, countRate);
        // Gson's JsonObject keeps insertion order, so hash comes out after count_rate, the last
        // shared field.
        json.addProperty("hash", hash);
        return json.toString();
    }

    /**
     * The fields postComment and postCommentV2 send. The typed text is escaped by Gson, so quotes
     * and line breaks in it stay part of the content.
     */
    private static JsonObject commentBody(String content, String idOfStory, String userId, String idCommentParent, String type, String countRate) {
        JsonObject json = new JsonObject();
        json.addProperty("content", content);
        json.addProperty("id_of_story", idOfStory);
        json.addProperty("user_id", userId);
        json.addProperty("id_comment_parent", idCommentParent);
        json.addProperty("type", type);
        json.addProperty("count_rate", countRate);
        return json;
    }

    public static String apiLikeUnLike(String idForLike, String userId, String status, String type, String idStory) {
        return String.format("{\"id_for_like\":\"%s\",\"user_id\":\"%s\",\"status\":\"%s\",\"type\":\"%s\",\"id_story\":\"%s\"}", idForLike, userId, status, type, idStory);
    }

    public static String getComment(String idOfStory, String delta, String type, String userId) {
        return String.format("{\"id_of_story\":\"%s\",\"delta\":\"%s\",\"type\":\"%s\",\"user_id\":\"%s\"}", idOfStory, delta, type, userId);
    }

    public static String getToken(String imei, String tokenAdr) {
        // token_ios is always sent as an empty string, so only the Android token carries a value.
        return String.format("{\"imei\":\"%s\",\"token_adr\":\"%s\",\"token_ios\":\"\"}", imei, tokenAdr);
    }

    /**
     * isAll fills the "all" key; every value, hash included, is written as a quoted string.
     */
    public static String postChapters(String idStory, String delta, String isAll, String hash) {
        return String.format("{\"id_story\": \"%s\", \"delta\": \"%s\",\"all\": \"%s\",\"hash\":\"%s\"}", idStory, delta, isAll, hash);
    }

    public static String postContentChapter(String idChapter, String idStory, String userId, String hash) {
        return String.format("{\"id_chapter\": \"%s\",\"id_story\":\"%s\",\"user_id\":\"%s\",\"hash\":\"%s\"}", idChapter, idStory, userId, hash);
    }

    public static String postReport(String content, String idOfStory, String idChapter, String userId) {
        // The typed text is escaped by Gson, so quotes and line breaks in it stay part of the report.
        JsonObject json = new JsonObject();
        json.addProperty("content", content);
        json.addProperty("id_of_story", idOfStory);
        json.addProperty("id_chapter", idChapter);
        json.addProperty("user_id", userId);
        return json.toString();
    }

    public static String getFollow(String imei, String hash) {
        return String.format("{\"imei\": \"%s\", \"hash\":\"%s\"}", imei, hash);
    }

    public static String downloadStory(String idStory, String hash) {
        return String.format("{\"id_story\": \"%s\", \"hash\":\"%s\"}", idStory, hash);
    }

    public static String syncStory(String idStory, String nameMax, String hash) {
        return String.format("{\"id_story\": \"%s\",\"name_max\": \"%s\", \"hash\":\"%s\"}", idStory, nameMax, hash);
    }

    /**
     * item_id is formatted with %d, so its quoted value is the decimal integer; 12 gives
     * "item_id": "12".
     */
    public static String buyItem(int item_id, String time_span, String hash) {
        return String.format("{\"item_id\": \"%d\",\"time_span\": \"%s\", \"hash\":\"%s\"}", item_id, time_span, hash);
    }

    /**
     * The vote argument is sent under the key nomination_votes, and the three ids are written as
     * quoted decimals.
     */
    public static String postDecu(int story_id, int vote, int user_id, String hash) {
        return String.format("{\"story_id\": \"%d\", \"nomination_votes\": \"%d\",\"user_id\": \"%d\",\"hash\":\"%s\"}", story_id, vote, user_id, hash);
    }
}
