/*
 * Holds the outcome of one test step as a success flag, a description and a position, each set and
 * read through a plain setter and getter.
 */
package RenroVik.TestEngine;

/**
 * This class represents the result of
 * a test step execution
 */
public class TestStepResult
{
	
	
	public TestStepResult() 
	{
	
	}

	public void setSucceeded(boolean succeeded) 
	{
		this.m_succeeded = succeeded;
		return;
	}
	public boolean getSucceeded()
	{
		return this.m_succeeded;
	}

	public void setDescription(String description) 
	{
		this.m_description= description;
		return;
	}
	public String getDescription()
	{
		return this.m_description;
	}

	public void setPosition(String position) 
	{
		this.m_position= position;
		return;
	}
	
	public String getPosition()
	{
		return this.m_position;
	}
	
	/**
	 * A new result counts as succeeded until setSucceeded(false) is called.
	 */
	private boolean m_succeeded = true;
	private String m_description= "";
	private String m_position= "";  
}
