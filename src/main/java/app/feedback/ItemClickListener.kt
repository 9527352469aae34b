package app.feedback

/** The screen that shows the feedback culture cards (FeedbackCultureCardsActivity). */
interface ItemClickListener
