/*
 * Plain holder for one eror_ti_info row: the nine text columns that MyErrorSQLiteHelper reads and
 * writes. The table's id column has no field here.
 */
package com.galvenix.servicepersonnel.db;

    public class ErrorTiBean {
        public String problemId;
        public String subjectId;
        public String level;
        public String problemContent;
        public String typeOption;
        public String analysis;
        public String correct;
        public String correctText;
        public String mistakeCorrect;
    }
