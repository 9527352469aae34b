package feedback

import com.quaranix.beats.engage.android.R

/**
 * The labels of the feedback reminder frequencies, indexed by the level stored under
 * "key_feedback_reminder_frequency" (0 never ... 4 always; the reminder worker reads the same level).
 */
val reminderFrequencyLabels: List<Int> = listOf(
    R.string.feedback_reminder_frequency_never,
    R.string.feedback_reminder_frequency_rarely,
    R.string.feedback_reminder_frequency_sometimes,
    R.string.feedback_reminder_frequency_often,
    R.string.feedback_reminder_frequency_always,
)
