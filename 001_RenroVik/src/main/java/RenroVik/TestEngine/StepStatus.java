package RenroVik.TestEngine;

/**
 * This enum tells about the status of a test step
 *
 */
public enum StepStatus
{
	/**
	 * The test step has completed successfully
	 */
	Succeeded,
	
	/**
	 * The test step has created a warning
	 */
	Warning,
	
	/**
	 * An error has occurred during execution of the step
	 */
	Error
	
	
}
