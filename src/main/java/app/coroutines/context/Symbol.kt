package app.coroutines.context

/** A named marker value. */
public class Symbol(public val symbol: String)
