/*
 * Retrofit interface declaring the server's endpoints, plus a Factory that builds one shared
 * implementation on first request and returns that same instance afterwards. Responses are parsed
 * with Gson into the model types; the order body is serialized the same way.
 */
package com.obbedor.www.obbedor.repository;

import com.obbedor.www.obbedor.model.Dest;
import com.obbedor.www.obbedor.model.ExtraCharge;
import com.obbedor.www.obbedor.model.OrderInformation;
import com.obbedor.www.obbedor.model.Rate;
import com.obbedor.www.obbedor.model.Vehicle;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface APIServices {

    /**
     * Retrofit requires the base URL to end with '/', or build() throws. Relative paths such as
     * "vehicles" resolve against it. The system property api.base.url, if set, replaces the
     * remote default (the README points it at the stand-in server in stubs/).
     */
    String BASE_URL = System.getProperty("api.base.url", "https://admin.freightapp.example/api/");

    /**
     * The whole relative path comes from the argument, so these two methods reach the same URL for
     * the same value and differ only in the element type Gson parses the reply into.
     */
    @GET("{pickup}")
    Call<List<Rate>> getRates(@Path("pickup") String pickup);

    @GET("{pickup}")
    Call<List<Dest>> getDestinations(@Path("pickup") String pickup);

    @GET("vehicles")
    Call<List<Vehicle>> getVehicles();

    @GET("utils")
    Call<List<ExtraCharge>> getExtraCharge();

    /**
     * The default Gson used by the converter leaves out null fields, so unset order fields are
     * absent from the JSON body.
     */
    @Headers({"Accept: application/json"})
    @POST("placeOrder")
    Call<ResponseBody> confirmRequest(@Body OrderInformation orderInformation);


    class Factory {
        private static APIServices service;

        public static APIServices getService() {
            // This client is built on every call, but it only takes effect the first time, when
            // the cached service is created.
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            // Later calls skip the builder entirely, so changed timeouts or base URL apply only
            // after the process restarts.
            if (service == null) {
                Retrofit retrofit = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .baseUrl(APIServices.BASE_URL)
                        .build();
                service = retrofit.create(APIServices.class);
                return service;
            } else {
                return service;
            }
        }
    }


}
