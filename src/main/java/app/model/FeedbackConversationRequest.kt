/*
 * Pairs a page request with a feedback id. Both are required at construction and can be changed
 * later.
 */
package app.model

import androidx.annotation.Keep
import com.ir.vtap.model.PaginateRequest

@Keep
class FeedbackConversationRequest(
    var paginatedRequest: PaginateRequest,
    var feedbackId: String
)
