/*
 * Pairs the booking screen's result callbacks with the presenter call that submits a finished
 * order.
 */
package com.obbedor.www.obbedor.book_activity;

import com.obbedor.www.obbedor.model.OrderInformation;

public interface BookContract {
    interface BookView{
        void doAfterSuccess(Object response);
        void handleError(Object response);
    }

    interface BookPresenter{
        void confirmSale(OrderInformation orderInformation);
    }
}
