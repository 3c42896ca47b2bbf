package obveren.com.CallBackListeners;

import java.util.List;

import obveren.com.Responses.DailyReportResponse;

/**
 * Called when the edit entry of a daily report's menu is chosen, with the report's image and
 * document file names.
 */
public interface CallBackOnEdit {
    void onClickEdit(DailyReportResponse dailyReport, List<String> imageRemaining, List<String> docRemaining);
}
