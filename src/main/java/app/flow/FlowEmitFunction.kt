package app.flow

import kotlinx.coroutines.flow.FlowCollector

// Reference to FlowCollector.emit; compiled into a singleton function reference taking (collector, value, continuation)
val flowEmitFunction = FlowCollector<Any?>::emit
