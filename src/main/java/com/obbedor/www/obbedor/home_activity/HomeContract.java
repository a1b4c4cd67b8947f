/*
 * Declares the view and presenter pair for the home screen: presenter methods start the loads and
 * view methods receive their results, with failures reported through the view's handleError.
 */
package com.obbedor.www.obbedor.home_activity;

import com.obbedor.www.obbedor.common.BaseView;
import com.obbedor.www.obbedor.model.Dest;
import com.obbedor.www.obbedor.model.Rate;
import com.obbedor.www.obbedor.model.Vehicle;

import java.util.List;

public interface HomeContract {

    interface homeView extends BaseView{
        void setUpSpnDestination (List<Dest> data);
        void setupRecycleView(List<Rate> data);
        void setUpVehicles(List<Vehicle> vehicles);
    }
    interface homePresenter{
        void getDestinations(String ctg);
        void getRates(String ctg);
        void getVehicles ();
    }
}
