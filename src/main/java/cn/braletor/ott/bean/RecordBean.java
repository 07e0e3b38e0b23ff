/*
 * Carries one favourite record's action, epgId, vid, vname and no as bean properties, with no
 * checks on any of them.
 */
package cn.braletor.ott.bean;

/**
 * A favourite kept in the local store, keyed by vid.
 */
public class RecordBean {

	private String action;
	private int epgId;
	/**
	 * A long here; the local store in HttpRequest matches keys by their text form, so 42 and "42"
	 * find the same record.
	 */
	private long vid;
	private String vname;
	private String no;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getEpgId() {
		return epgId;
	}

	public void setEpgId(int epgId) {
		this.epgId = epgId;
	}

	public long getVid() {
		return vid;
	}

	public void setVid(long vid) {
		this.vid = vid;
	}

	public String getVname() {
		return vname;
	}

	public void setVname(String vname) {
		this.vname = vname;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

}
