/*
 * Sends the order through the Retrofit service and reduces the outcome to a fixed string.
 * "Success" is reported only for HTTP status 200, and "Failed" for any other status or a call
 * failure.
 */
package com.obbedor.www.obbedor.book_activity;

import android.content.Context;

import com.obbedor.www.obbedor.common.ResponseResult;
import com.obbedor.www.obbedor.model.OrderInformation;
import com.obbedor.www.obbedor.repository.APIServices;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookRepository {
    /**
     * Static, so each new BookRepository overwrites the service instance shared by all instances.
     */
    public static APIServices apiServices;

    public BookRepository(Context context) {
        apiServices = APIServices.Factory.getService();
    }

    public void confirmRequest(OrderInformation orderInformation, final ResponseResult<Object> result){
        // enqueue runs the request asynchronously, and the callback fires later.
        apiServices.confirmRequest(orderInformation).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any status other than exactly 200, including other 2xx codes, is reported as
                // failure.
                if (response.code() == 200){
                    result.onSuccess("Success");
                }else
                    result.onFailure("Failed");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                result.onFailure("Failed");
            }
        });
    }
}
