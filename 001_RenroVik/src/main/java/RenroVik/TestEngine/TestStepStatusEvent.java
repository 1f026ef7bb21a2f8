/*
 * Carries a test step's status and description along with the object that raised the event; both
 * values stay mutable after construction, so anyone holding the event can replace them.
 */
package RenroVik.TestEngine;

import java.util.EventObject;

public class TestStepStatusEvent extends EventObject {

    public TestStepStatusEvent(Object source, StepStatus status, String description) {
        super(source);
        m_status = status;
        m_description = description;
    }

    public void setStatus(StepStatus status) {
        m_status = status;
    }

    public StepStatus getStatus() {
        return m_status;
    }

    public void setDescription(String description) {
        m_description = description;
    }

    public String getDescription() {
        return m_description;
    }

    /**
     * The only constructor assigns both fields, even when an argument is null, so these defaults
     * never survive construction.
     */
    private StepStatus m_status = StepStatus.Succeeded;
    private String m_description = "";
    private static final long serialVersionUID = 1L;
}
