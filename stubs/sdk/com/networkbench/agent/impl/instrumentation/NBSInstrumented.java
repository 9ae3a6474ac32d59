// Stand-in for the Tingyun (networkbench) APM SDK (not available): marker annotation, no effect.
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
