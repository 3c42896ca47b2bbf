package obveren.com.Models;

/**
 * One day of a child's nursery log: the day ("yyyy-MM-dd") and the records of that day as Gson
 * parsed them (a map from item to a list of records). Items order by day, so reverse order puts
 * the latest day first.
 */
public class NurseryHistoryItem implements Comparable<NurseryHistoryItem> {

    public String date;
    public Object items;

    public NurseryHistoryItem(String date, Object items) {
        this.date = date;
        this.items = items;
    }

    @Override
    public int compareTo(NurseryHistoryItem other) {
        return date.compareTo(other.date);
    }
}
