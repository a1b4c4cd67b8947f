/*
 * Relays a finished order to BookRepository and maps its ResponseResult callbacks onto BookView:
 * onSuccess goes to doAfterSuccess and onFailure to handleError.
 */
package com.obbedor.www.obbedor.book_activity;

import android.content.Context;

import com.obbedor.www.obbedor.common.ResponseResult;
import com.obbedor.www.obbedor.model.OrderInformation;

public class BookPresenter implements BookContract.BookPresenter {

    private BookRepository repository;
    private Context context;
    BookContract.BookView bookView;

    /**
     * Each presenter builds its own repository from the given context.
     */
    public BookPresenter(Context context, BookContract.BookView bookView) {
        this.context = context;
        repository = new BookRepository(context);
        this.bookView = bookView;
    }

    @Override
    public void confirmSale(OrderInformation orderInformation) {

        // The response object is passed to the view unchanged.
        repository.confirmRequest(orderInformation, new ResponseResult<Object>() {
            @Override
            public void onSuccess(Object response) {
                bookView.doAfterSuccess(response);
            }

            @Override
            public void onFailure(Object response) {
                bookView.handleError(response);
            }
        });
    }
}
