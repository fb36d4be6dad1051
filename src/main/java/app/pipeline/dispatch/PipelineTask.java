/*
 * Turns one deferred pipeline call into a Runnable. The constructor captures the pipeline,
 * component, extras map, wrapper, key, value and a mode, and run() later passes all but mode to a
 * static method on the pipeline class. The mode chooses which of two static methods runs, so the
 * same captured arguments can feed either step on any executor or thread that calls run().
 */
package app.pipeline.dispatch;

import com.mbridge.msdk.config.component.base.b_2;

import java.util.Map;

public final class PipelineTask implements Runnable {
    public final b_2 component;
    public final String key;
    public final int mode;
    public final com.mbridge.msdk.config.component.pipeline.a_2 pipeline;
    public final Map<String, Object> extras;
    public final com.mbridge.msdk.config.dynamic.binddata.wrapper.a_2 wrapper;
    public final String value;

    public PipelineTask(com.mbridge.msdk.config.component.pipeline.a_2 pipeline, b_2 component, Map extras, com.mbridge.msdk.config.dynamic.binddata.wrapper.a_2 wrapper, String key, String value, int mode) {
        this.mode = mode;
        this.pipeline = pipeline;
        this.component = component;
        this.extras = extras;
        this.wrapper = wrapper;
        this.key = key;
        this.value = value;
    }

    // Mode 0 runs the pipeline's b step, any other mode its a step.
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                String key = this.key;
                String value = this.value;
                // The static method gets the pipeline as its first argument because run() has no
                // instance method to call on it.
                com.mbridge.msdk.config.component.pipeline.a_2.b(this.pipeline, this.component, this.extras, this.wrapper, key, value);
                return;
            }
            default: {
                String key = this.key;
                String value = this.value;
                com.mbridge.msdk.config.component.pipeline.a_2.a(this.pipeline, this.component, this.extras, this.wrapper, key, value);
                return;
            }
        }
    }
}
