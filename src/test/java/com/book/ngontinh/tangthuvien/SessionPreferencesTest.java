package com.book.ngontinh.tangthuvien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.api.GetItemsOPO;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import retrofit2.Response;

/**
 * The signed-in user kept in the preferences is what the request interceptor sends with every
 * call, and what the screens get back until sign-out removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionPreferencesTest {

    private static User signedInUser() {
        User user = new User();
        user.setId(42);
        user.setFullName("Nguyễn Lan");
        user.setRememberToken("tok-42");
        return user;
    }

    @Test
    public void storedUserAndTokenGoWithEachRequest() throws Exception {
        final Headers[] seen = new Headers[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestHeaders();
            byte[] body = "{\"status\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String server0 = ApiManager.SERVER;
        try {
            // What the splash screen keeps when the server answers with a signed-in account.
            User user = signedInUser();
            SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_USER", user);
            SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_TOKEN", user.getRememberToken());
            Constants.KEY_USER_ID = 0;
            Constants.KEY_REMEMBER_TOKEN = "KEY_REMEMBER_TOKEN";

            ApiManager.SERVER = "http://localhost:" + server.getAddress().getPort();
            ApplicationTVV app = ApplicationTVV.getInstance();
            app.onCreate();
            Response<GetItemsOPO> response = app.getEngine().getItems().execute();

            assertEquals(1, response.body().getStatus());
            assertEquals("tok-42", seen[0].getFirst("token"));
            assertEquals("42", seen[0].getFirst("userid"));
            assertEquals("ngontinh", seen[0].getFirst("appname"));
        } finally {
            server.stop(0);
            ApiManager.SERVER = server0;
        }
    }

    @Test
    public void userIsHandedBackUntilSignOutRemovesIt() {
        SharePreferencesLoader prefs = SharePreferencesLoader.getInstance();
        prefs.saveValueToSharedPreferences("KEY_USER", signedInUser());

        User user = (User) prefs.getValueFromPreferences("KEY_USER", "", new User());
        assertEquals(Integer.valueOf(42), user.getId());
        assertEquals("Nguyễn Lan", user.getFullName());

        prefs.remove("KEY_USER");
        assertNull(prefs.getValueFromPreferences("KEY_USER", "", new User()));
        assertNull(prefs.getValueFromPreferences("KEY_USER", null, new User()));
    }
}
