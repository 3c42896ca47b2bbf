/*
 * Puts several backend requests through one success-or-retry flow. Each api method builds its
 * Retrofit call from RestClient and passes it to enqueue, which casts it to Call<T>. Because that
 * cast is unchecked, the caller's T must match the endpoint's reply type. fail reports the message
 * before it shows the retry dialog, so onFailure runs before either retry answer. The dialog
 * cannot be cancelled, so the user has to answer Yes or No. Any resending is left to the callback.
 */
package obveren.com.helperclasses;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.List;
import java.util.Map;

import iglookids.com.director.R;
import obveren.com.CallBackListeners.CallBackApi;
import obveren.com.Models.CreativeApp;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs a backend call and answers through CallBackApi. A reply with a body is a success; a failed
 * call or an empty or unsuccessful reply calls onFailure with a message, then asks the user
 * whether to retry and reports the choice through onRetryYes or onRetryNo.
 *
 * @param <T> the response type the caller's CallBackApi expects
 */
public class ApiCalls<T> {

    /**
     * Used to build the retry dialog, so it must be a context that can show a dialog, such as an
     * activity.
     */
    private final Context context;

    public ApiCalls(Context context) {
        this.context = context;
    }

    public void apiEditDailyReport(List<MultipartBody.Part> files, Map<String, RequestBody> postData, CallBackApi<T> callBack) {
        enqueue(RestClient.get().editDailyReport(files, postData), callBack);
    }

    public void apiEditEvent(Map<String, String> postData, CallBackApi<T> callBack) {
        enqueue(RestClient.get().editEvent(postData), callBack);
    }

    public void apiCreateLevel3(MultipartBody.Part file, Map<String, RequestBody> postData, CallBackApi<T> callBack) {
        enqueue(RestClient.get().createLevel3(file, postData), callBack);
    }

    public void apiGetMenuMilestoneSubject(Map<String, String> postData, CallBackApi<T> callBack) {
        enqueue(RestClient.get().getMenuMilestoneSubject(postData), callBack);
    }

    public void apiSaveMilestoneEvaluation(Map<String, String> postData, CallBackApi<T> callBack) {
        enqueue(RestClient.get().saveMilestoneEvaluation(postData), callBack);
    }

    public void apiUpdateEvaluationStatus(Map<String, String> postData, CallBackApi<T> callBack) {
        enqueue(RestClient.get().updateEvaluationStatus(postData), callBack);
    }

    public void apiDeleteEvaluation(Map<String, String> postData, CallBackApi<T> callBack) {
        enqueue(RestClient.get().deleteEvaluation(postData), callBack);
    }

    /**
     * The cast lets each endpoint keep its own Call type while all callbacks share T; nothing
     * checks the match at runtime.
     */
    @SuppressWarnings("unchecked")
    private void enqueue(Call<?> call, final CallBackApi<T> callBack) {
        ((Call<T>) call).enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Success needs both a 2xx status and a non-null body; a 2xx reply with an empty
                // body counts as a failure with the generic server error.
                if (response.isSuccessful() && response.body() != null) {
                    callBack.onSuccess(response);
                } else {
                    fail(CreativeApp.getInstance().SERVER_ERROR, callBack);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Transport failures pass the throwable's own message instead of the generic text.
                fail(t.getMessage(), callBack);
            }
        });
    }

    private void fail(String message, final CallBackApi<T> callBack) {
        callBack.onFailure(message);
        // The dialog only reports the user's answer; nothing in this class sends the request
        // again.
        new AlertDialog.Builder(context)
                .setTitle("Try again?")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.alert_dailog_box_message_Yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onRetryYes();
                    }
                })
                .setNegativeButton(R.string.alert_dialog_box_message_No, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onRetryNo();
                    }
                })
                .show();
    }
}
