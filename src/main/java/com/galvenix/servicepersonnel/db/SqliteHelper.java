/*
 * Defines the exam database kaoshi.db at schema version 1 and creates its five tables: pending
 * practice records, answer options per problem, exam result records, wrong-answer records and
 * favourites.
 */
package com.galvenix.servicepersonnel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 考试相关
 * 类描述：创建数据库，创建表
 * 
 */
public class SqliteHelper extends SQLiteOpenHelper {

	/** 数据库版本号 */
	public static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "kaoshi.db";

	public SqliteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * SQLiteOpenHelper calls onCreate only when the database file is first made; every column
	 * except the integer primary key id is varchar, so counts and flags are stored as strings. The
	 * "if not exists" clauses leave already present tables untouched on a repeated run.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建练习记录表（用于缓存提交）
		String practice_table = "create table if not exists "
				+ "practice_table"
				+ "(id integer primary key,PROBLEMID varchar,TYPEOPTION varchar,ANALYSIS varchar,"
				+ "TYPE varchar,LEVEL varchar,IDENTIFICATION varchar,PROBLEMCONTENT varchar,MISTAKECORRECT varchar,"
				+ "SUBJECTID varchar,SCLX varchar,USERID varchar,PROBLEMCREATETIME varchar)";
		db.execSQL(practice_table);
		// 创建答案表（用于保存选择或者填写的答案）
		String answer_table = "create table if not exists "
				+ "answer_table"
				+ "(id integer primary key,PROBLEMID varchar,ISCORRECT varchar,ORDERING varchar,CORRECTTEXT varchar,CORRECT varchar,ANSWERID varchar)";
		db.execSQL(answer_table);
		// 创建考试记录表
		String record_table = "create table if not exists "
				+ "record_table"
				+ "(id integer primary key,SUBJECTID varchar,TYPE varchar,TOTAL varchar,SIZE varchar,YESNUM varchar,NONUM varchar,EMPTYNUM varchar,"
				+ "USERID varchar,LASTNUM varchar)";
		db.execSQL(record_table);
		// 创建错题表
		String wrong_topic_table = "create table if not exists "
				+ "wrong_topic_table"
				+ "(id integer primary key,PROBLEMID varchar,SUBJECTID varchar,LEVEL varchar,PROBLEMCONTENT varchar,ANALYSIS varchar,"
				+ "TYPEOPTION varchar,CORRECTANSWER varchar,CORRECTTEXT varchar,MISTAKECORRECT varchar,MISTAKESCOUNT varchar,"
				+ "CREATETIME varchar,SUBJECTNAME varchar,USERID varchar,TYPE varchar,SCLX varchar,IDENTIFICATION varchar,SIGN varchar)";
		db.execSQL(wrong_topic_table);
		// 创建收藏表
		String collect_the_table = "create table if not exists "
				+ "collect_the_table"
				+ "(id integer primary key,PROBLEMID varchar,SUBJECTID varchar,CREATETIME varchar,SUBJECTNAME varchar,USERID varchar,"
				+ "TYPEOPTION varchar,ANALYSIS varchar,TYPE varchar,LEVEL varchar,IDENTIFICATION varchar,PROBLEMCONTENT varchar,MISTAKECORRECT varchar,"
				+ "SCLX varchar,SIGN varchar)";
		db.execSQL(collect_the_table);

	}

	/**
	 * Raising DATABASE_VERSION runs this method, which changes nothing, so tables in an existing
	 * file keep their current columns.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
