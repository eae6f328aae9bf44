/*
 * conversations starts as an empty, non-null list, and both page counters start at zero.
 */
package app.model

import androidx.annotation.Keep
import com.ir.vtap.model.Conversation

/** One page of a feedback ticket's messages. */
@Keep
class FeedbackConversationData {
    var conversations: List<Conversation> = emptyList()
    var totalPages: Int = 0
    var currentPage: Int = 0
}
