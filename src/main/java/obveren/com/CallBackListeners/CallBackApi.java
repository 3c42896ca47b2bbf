package obveren.com.CallBackListeners;

import retrofit2.Response;

/**
 * Answer of an ApiCalls request: the response on success, or a message on failure followed by
 * the user's choice in the retry dialog.
 */
public interface CallBackApi<T> {
    void onSuccess(Response<T> response);

    void onFailure(String message);

    void onRetryYes();

    void onRetryNo();
}
