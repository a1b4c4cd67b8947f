/*
 * Wraps three Retrofit calls from APIServices, each queued asynchronously, and turns every outcome
 * into a ResponseResult callback. A successful status passes the body to onSuccess, an
 * unsuccessful status passes a "code message" String to onFailure, and a transport failure passes
 * the Throwable. Callers must therefore expect either a String or a Throwable as the failure
 * object.
 */
package com.obbedor.www.obbedor.home_activity;

import com.obbedor.www.obbedor.common.ResponseResult;
import com.obbedor.www.obbedor.model.Dest;
import com.obbedor.www.obbedor.model.Rate;
import com.obbedor.www.obbedor.model.Vehicle;
import com.obbedor.www.obbedor.repository.APIServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeRepository {

    /**
     * Taken once per repository from the factory and reused by all three loads.
     */
    APIServices apiServices = APIServices.Factory.getService();

    //For loading destinations
    public void getDestinations(String ctg, final ResponseResult<List<Dest>> responseResult){
        // onResponse runs for every HTTP status. A non-success status, whose body() is null, is
        // reported as a failure with its code and message.
        apiServices.getDestinations(ctg).enqueue(new Callback<List<Dest>>() {
            @Override
            public void onResponse(Call<List<Dest>> call, Response<List<Dest>> response) {
                if (response.isSuccessful()) responseResult.onSuccess(response.body());
                else responseResult.onFailure(response.code() + " " + response.message());
            }
            @Override
            public void onFailure(Call<List<Dest>> call, Throwable t) {
                // Retrofit reaches here when no HTTP response was produced, for example a network
                // error or a body that could not be converted.
                responseResult.onFailure(t);
            }
        });
    }

    //For loading rates
    public void getRates(String ctg , final ResponseResult<List<Rate>> responseResult){
          // Same handling as getDestinations: a 404 with message "Not Found" becomes the failure
          // text "404 Not Found".
          apiServices.getRates(ctg).enqueue(new Callback<List<Rate>>() {
              @Override
              public void onResponse(Call<List<Rate>> call, Response<List<Rate>> response) {
                    if (response.isSuccessful()) responseResult.onSuccess(response.body());
                    else responseResult.onFailure(response.code() + " " + response.message());
              }

              @Override
              public void onFailure(Call<List<Rate>> call, Throwable t) {
                  responseResult.onFailure(t);
              }
          });
    }

    //For loading vehicles
    public void getVehicles (final ResponseResult<List<Vehicle>> listResponseResult){
          // Takes no key, unlike the other two loads; results follow the same success, status and
          // Throwable split.
          apiServices.getVehicles().enqueue(new Callback<List<Vehicle>>() {
              @Override
              public void onResponse(Call<List<Vehicle>> call, Response<List<Vehicle>> response) {
                  if (response.isSuccessful()) listResponseResult.onSuccess(response.body());
                  else listResponseResult.onFailure(response.code() + " " + response.message());
              }

              @Override
              public void onFailure(Call<List<Vehicle>> call, Throwable t) {
                    listResponseResult.onFailure(t);
              }
          });
    }
}
