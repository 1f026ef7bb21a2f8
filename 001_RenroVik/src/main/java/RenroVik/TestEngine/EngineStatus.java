package RenroVik.TestEngine;

/**
 * Can hold the status of the TestEngine
 *
 */
public enum EngineStatus 
{
	/** The Engine is not running and awaits starting */
	Initial,
	/** The Engine is running */
	Running,
	/** Engine completed with errors */
	CompletedWithErrors,
	/** Engine completed successfully */
	CompletedSuccessfully

}
