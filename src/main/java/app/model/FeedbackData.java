/*
 * Getters only: no code here assigns the fields, so getFeedbacks returns null and both counters
 * return zero unless the fields are set from outside.
 */
package app.model;

import androidx.annotation.Keep;

import com.ir.vtap.model.Feedback;

import java.util.List;

/** One page of the user's feedback tickets. */
@Keep
public class FeedbackData {
    private List<Feedback> feedbacks;
    private int pageIndex;
    private int totalPages;

    public List<Feedback> getFeedbacks() { return feedbacks; }
    public int getPageIndex() { return pageIndex; }
    public int getTotalPages() { return totalPages; }
}
