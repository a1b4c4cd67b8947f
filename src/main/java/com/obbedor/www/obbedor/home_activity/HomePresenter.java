/*
 * Forwards each load to HomeRepository and routes the async result to the matching view method,
 * destinations to setUpSpnDestination, rates to setupRecycleView and vehicles to setUpVehicles.
 * Every failure goes to handleError unchanged. No data is cached here, so each call makes a new
 * network request.
 */
package com.obbedor.www.obbedor.home_activity;

import android.content.Context;

import com.obbedor.www.obbedor.common.ResponseResult;
import com.obbedor.www.obbedor.model.Dest;
import com.obbedor.www.obbedor.model.Rate;
import com.obbedor.www.obbedor.model.Vehicle;

import java.util.List;

public class HomePresenter implements HomeContract.homePresenter {

    private HomeRepository repository;
    private HomeContract.homeView homeView;
    private Context context;

    /**
     * Each presenter creates its own repository, and with it the API service taken from the
     * factory.
     */
    public HomePresenter(Context context, HomeContract.homeView homeView) {
        this.context = context;
        this.homeView = homeView;
        this.repository = new HomeRepository();
    }

    @Override
    public void getDestinations(String ctg) {
         // The key string goes to the repository unchanged; the result reaches the view only
         // through the callback.
         repository.getDestinations(ctg, new ResponseResult<List<Dest>>() {
             @Override
             public void onSuccess(List<Dest> data) {
                 homeView.setUpSpnDestination(data);
             }

             @Override
             public void onFailure(Object error) {
                 homeView.handleError(error);
             }
         });
    }

    @Override
    public void getRates(String ctg) {
        repository.getRates(ctg , new ResponseResult<List<Rate>>() {
            @Override
            public void onSuccess(List<Rate> data) {
                // The view filters the full rate list itself, so no selection values are passed
                // along.
                homeView.setupRecycleView(data);
            }

            @Override
            public void onFailure(Object error) {
                homeView.handleError(error);
            }
        });
    }

    @Override
    public void getVehicles() {
        repository.getVehicles(new ResponseResult<List<Vehicle>>() {
            @Override
            public void onSuccess(List<Vehicle> data) {
                homeView.setUpVehicles(data);
            }

            @Override
            public void onFailure(Object error) {
                // Every load failure ends here, whether a String status or a Throwable.
                homeView.handleError(error);
            }
        });
    }
}
