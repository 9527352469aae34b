package app.feed

/** An entry of a form app, as the form app's add and update states carry it. */
class Item
