/*
 * Callback contract through which TestStepStatusEvent instances are delivered to registered
 * parties.
 */
package RenroVik.TestEngine;

import java.util.EventListener;

public interface TestStepStatusListener extends EventListener {
    void OnStepStatusEvent(TestStepStatusEvent event);
}
