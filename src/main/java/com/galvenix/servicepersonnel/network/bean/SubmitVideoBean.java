/*
 * Holds a list of question records in listDetail, each a VideoRecordBean of Strings. Unlike its
 * sibling beans, it neither extends BaseBean nor implements Serializable.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class SubmitVideoBean {
	/**
	 * Stays null until setListDetail runs, and the list passed in is stored as given, not copied.
	 */
	private List<VideoRecordBean> listDetail;

	public List<VideoRecordBean> getListDetail() {
		return listDetail;
	}

	public void setListDetail(List<VideoRecordBean> listDetail) {
		this.listDetail = listDetail;
	}

	/**
	 * Every field, including problemId and level, is a String, so numeric ids and levels must be
	 * turned into text before they are set; for example, 42L becomes "42".
	 */
	public static class VideoRecordBean {
		/**
		 * 试题问题内容
		 */
		private String problemContent;
		/**
		 * 解析
		 */
		private String analysis;
		/**
		 * 整改，编辑
		 */
		private String mistakeCorrect;
		/**
		 * 积分
		 */
		private String level;
		/**
		 * 试题id
		 */
		private String problemId;

		public String getProblemId() {
			return problemId;
		}

		public void setProblemId(String problemId) {
			this.problemId = problemId;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public String getProblemContent() {
			return problemContent;
		}

		public void setProblemContent(String problemContent) {
			this.problemContent = problemContent;
		}

		public String getAnalysis() {
			return analysis;
		}

		public void setAnalysis(String analysis) {
			this.analysis = analysis;
		}

		public String getMistakeCorrect() {
			return mistakeCorrect;
		}

		public void setMistakeCorrect(String mistakeCorrect) {
			this.mistakeCorrect = mistakeCorrect;
		}
	}
}
