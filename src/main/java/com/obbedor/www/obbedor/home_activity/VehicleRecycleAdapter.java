/*
 * Shows rate results as cards, each with a vehicle name and image looked up in SharedPrefManager
 * by the rate's vehicle id. Those lookups rely on the list saved earlier by
 * HomeActivity.setUpVehicles. The fare is shown with a fixed character in front. The book button
 * opens BookActivity with a rate and the search criteria as extras.
 */
package com.obbedor.www.obbedor.home_activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obbedor.www.obbedor.R;
import com.obbedor.www.obbedor.book_activity.BookActivity;
import com.obbedor.www.obbedor.common.GlideApp;
import com.obbedor.www.obbedor.model.Rate;
import com.obbedor.www.obbedor.model.SearchCriteria;
import com.obbedor.www.obbedor.repository.SharedPrefManager;

import java.util.List;

/**
 * Holds the caller's list and criteria as given; HomeActivity passes a list of at most one rate.
 */
public class VehicleRecycleAdapter extends RecyclerView.Adapter<VehicleRecycleAdapter.VehicleHolder> {

    private Context context ;
    private LayoutInflater inflater;
    private List<Rate> rates ;
    private SearchCriteria searchCriteria;
    private SharedPrefManager sharedPrefManager;

    public VehicleRecycleAdapter(Context context, List<Rate> rates , SearchCriteria criteria) {
        this.context = context;
        this.rates = rates;
        inflater = LayoutInflater.from(context);
        this.searchCriteria = criteria;
        this.sharedPrefManager= new SharedPrefManager(context);
    }

    @NonNull
    @Override
    public VehicleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.search_result_card,parent,false);
        return new VehicleHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull VehicleHolder holder, final int position) {
         // The id is parsed to an int for the name lookup but passed as the raw string to the
         // image lookup; a non-numeric id makes parseInt throw NumberFormatException.
         int vehicleId = Integer.parseInt(rates.get(position).getVehicleId());
         holder.tvVehicle.setText(sharedPrefManager.getVehicleName(vehicleId));
         holder.tvFare.setText("\u09F3"+ rates.get(position).getRate());
        // The shared-prefs image value is loaded with the logo as placeholder and every cache
        // level enabled, so repeated binds can reuse the stored image.
        GlideApp.with(context)
                .load(sharedPrefManager.getVehicleImage(rates.get(position).getVehicleId()))
                .placeholder(R.drawable.logo)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivVehicle);
    }

    @Override
    public int getItemCount() {
        return rates.size();
    }

    /**
     * The click listener is set once per holder in the constructor, not in onBindViewHolder, so it
     * cannot see the bound position.
     */
    class VehicleHolder extends RecyclerView.ViewHolder {
        private TextView tvFare, tvVehicle;
        private Button button ;
        private ImageView ivVehicle;
        VehicleHolder(View itemView) {
            super(itemView);
            ivVehicle = itemView.findViewById(R.id.ivVehicle);
            tvFare = itemView.findViewById(R.id.tvFare);
            tvVehicle = itemView.findViewById(R.id.tvVehicle);
            button = itemView.findViewById(R.id.btnBook);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BookActivity.class);
                    // Always sends the first rate of the list; putExtra with these objects
                    // requires Rate and SearchCriteria to be Serializable or Parcelable.
                    intent.putExtra("rate", rates.get(0));
                    intent.putExtra("searchCriteria", searchCriteria);
                    context.startActivity(intent);
                }
            });
        }
    }
}
