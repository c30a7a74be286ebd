package app.navigation.main

// A step run with no argument and no result, such as a fetch failure's fallback
typealias Invokable = () -> Unit
