package app.chat.layout

/**
 * The side of the chat a message bubble stands on: [LEFT] for the messages of the other members,
 * [RIGHT] for the user's own.
 */
enum class Alignment {
    LEFT,
    RIGHT
}
