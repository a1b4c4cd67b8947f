/*
 * Shows the price breakdown for a booking and hands the figures back to its host. The host
 * activity is stored as the listener when attached, and the arguments supply the rate, search
 * criteria and quantity. The view is inflated with Next disabled. When a network is available the
 * extra charges are fetched asynchronously, and the callback runs setUpRate. setUpRate computes
 * the subtotal, VAT, service charge and total into fields, fills the text views and enables Next.
 * Back and Next only forward to the listener, and Next passes the four computed values.
 */
package com.obbedor.www.obbedor.book_activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obbedor.www.obbedor.R;
import com.obbedor.www.obbedor.common.ResponseResult;
import com.obbedor.www.obbedor.common.Utils;
import com.obbedor.www.obbedor.model.ExtraCharge;
import com.obbedor.www.obbedor.model.Rate;
import com.obbedor.www.obbedor.model.SearchCriteria;
import com.obbedor.www.obbedor.repository.APIServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PricingFragment extends Fragment {

    private View rootView;
    private TextView tvTotal, tvSubTotal,tvVat,tvService,tvVatPercent,tvServicePercent;
    /**
     * Amounts in whole units, zero until setUpRate runs; quantity is the count multiplied into the
     * rate.
     */
    private int subTotal, totalVat, grandTotal, totalService,quantity;
    private PricingFragmentListener fragmentListener;
    private Button btnBack, btnNext;
    private Context context;
    private Rate rate;
    private SearchCriteria searchCriteria;
    private static APIServices apiServices;

    public interface PricingFragmentListener {
        void onFBackPressed();
        void confirmListener(int subTotal, int grandTotal, int vat, int service);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A host that does not implement PricingFragmentListener fails here with
        // ClassCastException.
        fragmentListener = (PricingFragmentListener) context;

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity context) {
        // Before API 23 only this overload is called, so it repeats the same setup; on newer
        // platforms both run and assign the same values.
        super.onAttach(context);
        this.context = context;
        fragmentListener = (PricingFragmentListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            rate = (Rate) bundle.getSerializable("rate");
            searchCriteria = (SearchCriteria) bundle.getSerializable("searchCriteria");
            // A missing key yields 0, which makes every amount 0.
            quantity= bundle.getInt("no");
        }

        rootView = inflater.inflate(R.layout.fragment_pricing, container, false);

        // Pans the window rather than resizing it when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        tvSubTotal = rootView.findViewById(R.id.tvSubTotal);
        tvTotal = rootView.findViewById(R.id.tvTotal);
        tvVat = rootView.findViewById(R.id.tvVat);
        tvVatPercent = rootView.findViewById(R.id.tvVatPercentage);
        tvServicePercent = rootView.findViewById(R.id.tvServicePercent);
        tvService = rootView.findViewById(R.id.tvService);
        btnBack = rootView.findViewById(R.id.btnBack);
        btnNext = rootView.findViewById(R.id.btnNext);


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentListener.onFBackPressed();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the values set by setUpRate in the interface's order (subtotal, total,
                // VAT, service), which differs from the field declaration.
                fragmentListener.confirmListener(subTotal,grandTotal,totalVat,totalService);
            }
        });
        // Next is dimmed until setUpRate has filled in the prices. This comes after
        // setOnClickListener, which would make the button clickable again.
        btnNext.setClickable(false);
        btnNext.setAlpha(.5f);

        // When offline no request is made and no message is shown, so Next stays disabled.
        if (Utils.isOnline(context)){

            getExtraCharges(new ResponseResult<List<ExtraCharge>>() {

                @Override
                public void onSuccess(List<ExtraCharge> extraCharges) {

                    setUpRate(extraCharges);
                }

                @Override
                public void onFailure(Object obj) {
                    // For network errors this is the Throwable passed on from getExtraCharges, for
                    // an error status its code and message.
                    Toast.makeText(context, obj.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        return rootView;
    }

    /**
     * Retrofit delivers both callbacks on the main thread. A non-success HTTP status reaches
     * onFailure with its code and message.
     */
    private void getExtraCharges(final ResponseResult<List<ExtraCharge>> responseResult){

        // The static field is replaced on each call.
        apiServices = APIServices.Factory.getService();
        apiServices.getExtraCharge().enqueue(new Callback<List<ExtraCharge>>() {


            @Override
            public void onResponse(Call<List<ExtraCharge>> call, Response<List<ExtraCharge>> response) {
                // A successful response with an empty body passes null, which setUpRate ignores.
                if (response.isSuccessful()) responseResult.onSuccess(response.body());
                else responseResult.onFailure(response.code() + " " + response.message());
            }

            @Override
            public void onFailure(Call<List<ExtraCharge>> call, Throwable t) {
                responseResult.onFailure(t);
            }
        });
    }

    private void setUpRate(List<ExtraCharge> extraCharges){

        // Prices are shown only once the extra charges have been received
        if (extraCharges != null && extraCharges.size()>0){

            // Only the first entry's percentages are used.
            ExtraCharge extraCharge = extraCharges.get(0);

            // rate holds a numeric string, and a null rate gives 0. Example: rate 1500 with
            // quantity 2 gives a subtotal of 3000.
            subTotal = rate!=null ? Integer.parseInt(rate.getRate()) : 0;
            subTotal = subTotal * quantity;
            Integer vatPercentage = extraCharge.getVat();
            Integer servicePercentage = extraCharge.getServiceCharge();
            // Integer division truncates. With 15% VAT and 10% service on 3000 this gives 450 and
            // 300, for a total of 3750; 7% of 1550 gives 10850 / 100 = 108.
            totalVat = vatPercentage * subTotal / 100;
            totalService = servicePercentage * subTotal / 100;
            grandTotal = subTotal + totalService + totalVat;

            tvSubTotal.setText(String.valueOf(subTotal) + " bdt");

            String serviceFieldText = servicePercentage + "% of " + String.valueOf(subTotal) + "bdt";
            String vatFieldText = vatPercentage + "% of " + String.valueOf(subTotal) + "bdt";

            tvServicePercent.setText(serviceFieldText);
            tvVatPercent.setText(vatFieldText);

            String vat = String.valueOf(totalVat) + " bdt";
            String service = String.valueOf(totalService) + " bdt";
            String total = String.valueOf(grandTotal) + " bdt";

            tvVat.setText(vat);
            tvService.setText(service);
            tvTotal.setText(total);
            // Enabling Next only here keeps confirmListener from receiving the zero defaults.
            btnNext.setClickable(true);
            btnNext.setAlpha(1f);
        }
    }

}
