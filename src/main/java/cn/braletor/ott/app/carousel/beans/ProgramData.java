/*
 * Holds one program name as text, with a plain getter and setter.
 */
package cn.braletor.ott.app.carousel.beans;

public class ProgramData {

	private String programName;

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

}
