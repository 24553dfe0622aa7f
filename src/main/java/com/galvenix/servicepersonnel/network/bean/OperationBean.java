/*
 * Holds one server response that extends BaseBean and carries, under data, two lists: problem
 * entries (ListProblemBean) and volume entries (LsitVolumeBean). Values go in only through setters
 * and come out only through getters. No method computes, validates or copies anything, so readers
 * call getData(), then one of the lists, then each element's getters. Each element carries its own
 * paging fields (curPage, pageCount, totalRecord) instead of DataBean holding them once. Many
 * count, money and state values are Strings, so callers must parse them or compare them as text.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class OperationBean extends BaseBean {
	/**
	 * Stays null until setData runs, so getData() can return null and callers must check it before
	 * reaching either list.
	 */
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Groups the two lists. Each stays null until its setter runs, so a list missing from the
	 * source is null rather than empty, and loops need a null check.
	 */
	public static class DataBean {
		private List<ListProblemBean> listProblem;
		private List<LsitVolumeBean> lsitVolume;

		public List<ListProblemBean> getListProblem() {
			return listProblem;
		}

		public void setListProblem(List<ListProblemBean> listProblem) {
			this.listProblem = listProblem;
		}

		public List<LsitVolumeBean> getLsitVolume() {
			return lsitVolume;
		}

		public void setLsitVolume(List<LsitVolumeBean> lsitVolume) {
			this.lsitVolume = lsitVolume;
		}

		/**
		 * Every field is read and written only through its accessor pair. The int and long fields
		 * default to 0 when never set, so a 0 cannot be told apart from a missing value.
		 */
		public static class LsitVolumeBean {
			/**
			 * 页数
			 */
			private int pageCount;
			/**
			 * 题目数量
			 */
			private String topicNum;

			private String updateTime;

			private String personNum;

			private int type;
			private int totalRecord;
			private int version;
			private long subjectId;
			private int valid;
			/**
			 * 考试时限（单位：分钟）
			 */
			private String limitTime;
			private String stateStr;
			/**
			 * 总实操风险点（单位：分）
			 */
			private String total;
			private int curPage;
			/**
			 * 补考收费金额（单位：元）
			 */
			private String retakeCharge;
			private String createTime;
			/**
			 * 是否为注册考试 1:注册考试 2:补充协议
			 */
			private int gradeType;
			/**
			 * 通过率（单位：%）
			 */
			private String percentage;
			/**
			 * 卷子名称
			 */
			private String name;
			/**
			 * 主键
			 */
			private long id;
			/**
			 * 考试状态 1:未开始，2:进行中 3:已结束。
			 */
			private String state;
			/**
			 * 是否通过，ispass 1通过 0 否
			 */
			private String isPass;

			public int getPageCount() {
				return pageCount;
			}

			public void setPageCount(int pageCount) {
				this.pageCount = pageCount;
			}

			public String getTopicNum() {
				return topicNum;
			}

			public void setTopicNum(String topicNum) {
				this.topicNum = topicNum;
			}

			public String getUpdateTime() {
				return updateTime;
			}

			public void setUpdateTime(String updateTime) {
				this.updateTime = updateTime;
			}

			public String getPersonNum() {
				return personNum;
			}

			public void setPersonNum(String personNum) {
				this.personNum = personNum;
			}

			public int getType() {
				return type;
			}

			public void setType(int type) {
				this.type = type;
			}

			public int getTotalRecord() {
				return totalRecord;
			}

			public void setTotalRecord(int totalRecord) {
				this.totalRecord = totalRecord;
			}

			public int getVersion() {
				return version;
			}

			public void setVersion(int version) {
				this.version = version;
			}

			public long getSubjectId() {
				return subjectId;
			}

			public void setSubjectId(long subjectId) {
				this.subjectId = subjectId;
			}

			public int getValid() {
				return valid;
			}

			public void setValid(int valid) {
				this.valid = valid;
			}

			/**
			 * Returns the limit as text, so it must be parsed before any conversion; for example,
			 * "90" gives 90 * 60000 = 5400000 milliseconds.
			 */
			public String getLimitTime() {
				return limitTime;
			}

			public void setLimitTime(String limitTime) {
				this.limitTime = limitTime;
			}

			public String getStateStr() {
				return stateStr;
			}

			public void setStateStr(String stateStr) {
				this.stateStr = stateStr;
			}

			public String getTotal() {
				return total;
			}

			public void setTotal(String total) {
				this.total = total;
			}

			public int getCurPage() {
				return curPage;
			}

			public void setCurPage(int curPage) {
				this.curPage = curPage;
			}

			/**
			 * The amount is a String, so any arithmetic needs parsing first, and null comes back
			 * when it was never set.
			 */
			public String getRetakeCharge() {
				return retakeCharge;
			}

			public void setRetakeCharge(String retakeCharge) {
				this.retakeCharge = retakeCharge;
			}

			public String getCreateTime() {
				return createTime;
			}

			public void setCreateTime(String createTime) {
				this.createTime = createTime;
			}

			/**
			 * An unset instance returns 0, which matches neither of the two values listed on the
			 * field.
			 */
			public int getGradeType() {
				return gradeType;
			}

			public void setGradeType(int gradeType) {
				this.gradeType = gradeType;
			}

			public String getPercentage() {
				return percentage;
			}

			public void setPercentage(String percentage) {
				this.percentage = percentage;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public long getId() {
				return id;
			}

			public void setId(long id) {
				this.id = id;
			}

			/**
			 * The state codes listed on the field arrive as text, so compare with
			 * "2".equals(getState()) rather than against the int 2. Null means the state was never
			 * set.
			 */
			public String getState() {
				return state;
			}

			public void setState(String state) {
				this.state = state;
			}

			/**
			 * Follows the same text rule as getState: "1".equals(getIsPass()) checks for a pass,
			 * and null matches neither value.
			 */
			public String getIsPass() {
				return isPass;
			}

			public void setIsPass(String isPass) {
				this.isPass = isPass;
			}
		}

		/**
		 * Most field and accessor names are upper case (ID, getPROBLEMCONTENT), while curPage,
		 * level, pageCount, totalRecord and uploadStatus are lower camel case. Renaming any of
		 * them changes the names that a mapper matching by field or property name would look for.
		 */
		public static class ListProblemBean {
			private String ANALYSIS;
			private int CREATEBY;
			private String CREATETIME;
			private long ID;
			/**
			 * 缩略图URL
			 */
			private String IMGURL;
			/**
			 * 整改内容
			 */
			private String MISTAKECORRECT;
			/**
			 * 图片
			 */
			private String PICTURE;
			private String POINTS;
			/**
			 * 试题问题内容
			 */
			private String PROBLEMCONTENT;
			private int STATE;
			private int TYPE;
			private int TYPEOPTION;
			private int UPDATEBY;
			private String UPDATETIME;
			private int VALID;
			private int VERSION;
			private int curPage;
			private int level;
			private int pageCount;
			private int totalRecord;
			/**
			 * 上传/失败状态
			 */
			private String uploadStatus;

			public String getPROBLEMCONTENT() {
				return PROBLEMCONTENT;
			}

			public void setPROBLEMCONTENT(String PROBLEMCONTENT) {
				this.PROBLEMCONTENT = PROBLEMCONTENT;
			}

			public String getPOINTS() {
				return POINTS;
			}

			public void setPOINTS(String POINTS) {
				this.POINTS = POINTS;
			}

			public int getTYPEOPTION() {
				return TYPEOPTION;
			}

			public void setTYPEOPTION(int TYPEOPTION) {
				this.TYPEOPTION = TYPEOPTION;
			}

			public int getCREATEBY() {
				return CREATEBY;
			}

			public void setCREATEBY(int CREATEBY) {
				this.CREATEBY = CREATEBY;
			}

			/**
			 * level is an int here, whereas SubmitVideoBean.VideoRecordBean keeps its level as a
			 * String, so copying between them needs String.valueOf; for example, 3 becomes "3".
			 */
			public int getLevel() {
				return level;
			}

			public void setLevel(int level) {
				this.level = level;
			}

			public int getVALID() {
				return VALID;
			}

			public void setVALID(int VALID) {
				this.VALID = VALID;
			}

			public int getVERSION() {
				return VERSION;
			}

			public void setVERSION(int VERSION) {
				this.VERSION = VERSION;
			}

			public int getSTATE() {
				return STATE;
			}

			public void setSTATE(int STATE) {
				this.STATE = STATE;
			}

			public String getANALYSIS() {
				return ANALYSIS;
			}

			public void setANALYSIS(String ANALYSIS) {
				this.ANALYSIS = ANALYSIS;
			}

			/**
			 * The id is a long, while VideoRecordBean.problemId is a String, so moving it across
			 * needs a conversion such as String.valueOf(42L), which gives "42".
			 */
			public long getID() {
				return ID;
			}

			public void setID(long ID) {
				this.ID = ID;
			}

			public String getCREATETIME() {
				return CREATETIME;
			}

			public void setCREATETIME(String CREATETIME) {
				this.CREATETIME = CREATETIME;
			}

			public int getTYPE() {
				return TYPE;
			}

			public void setTYPE(int TYPE) {
				this.TYPE = TYPE;
			}

			public String getUPDATETIME() {
				return UPDATETIME;
			}

			public void setUPDATETIME(String UPDATETIME) {
				this.UPDATETIME = UPDATETIME;
			}

			public int getUPDATEBY() {
				return UPDATEBY;
			}

			public void setUPDATEBY(int UPDATEBY) {
				this.UPDATEBY = UPDATEBY;
			}

			/**
			 * Only setUploadStatus changes this value, and it is null for a fresh instance.
			 */
			public String getUploadStatus() {
				return uploadStatus;
			}

			public void setUploadStatus(String uploadStatus) {
				this.uploadStatus = uploadStatus;
			}

			public String getIMGURL() {
				return IMGURL;
			}

			public void setIMGURL(String IMGURL) {
				this.IMGURL = IMGURL;
			}

			public String getMISTAKECORRECT() {
				return MISTAKECORRECT;
			}

			public void setMISTAKECORRECT(String MISTAKECORRECT) {
				this.MISTAKECORRECT = MISTAKECORRECT;
			}

			public int getCurPage() {
				return curPage;
			}

			public void setCurPage(int curPage) {
				this.curPage = curPage;
			}

			public int getTotalRecord() {
				return totalRecord;
			}

			public void setTotalRecord(int totalRecord) {
				this.totalRecord = totalRecord;
			}

			public int getPageCount() {
				return pageCount;
			}

			public void setPageCount(int pageCount) {
				this.pageCount = pageCount;
			}

			public String getPICTURE() {
				return PICTURE;
			}

			public void setPICTURE(String PICTURE) {
				this.PICTURE = PICTURE;
			}
		}
	}
}
