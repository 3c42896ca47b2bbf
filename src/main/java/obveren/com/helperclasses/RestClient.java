package obveren.com.helperclasses;

import iglookids.com.director.R;
import obveren.com.Models.CreativeApp;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the Retrofit client of the backend. The server's address is the base_url setting of the
 * app's resources; relative file paths from the server are appended to it as well.
 */
public class RestClient {

    public static final String BASE_URL = CreativeApp.getInstance().getString(R.string.base_url);

    private static AppServices services;

    public static AppServices get() {
        if (services == null) {
            services = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(AppServices.class);
        }
        return services;
    }
}
