// Stand-in for the bank face-recognition SDK "com.symetor" (not in the tree, no artifact): identity-check result (match flag, ID
// number, name, similarity).
package com.symetor.framework.signcontract.model;

public class SignContractSJPX03Model {
    private String Cmp_Rslt_Ind;
    private String Crdt_No;
    private String Cst_Nm;
    private String Smlr_Dgr_Cmnt;

    public SignContractSJPX03Model(String cmpRsltInd, String crdtNo, String cstNm, String smlrDgrCmnt) {
        this.Cmp_Rslt_Ind = cmpRsltInd;
        this.Crdt_No = crdtNo;
        this.Cst_Nm = cstNm;
        this.Smlr_Dgr_Cmnt = smlrDgrCmnt;
    }

    public String getCmp_Rslt_Ind() {
        return Cmp_Rslt_Ind;
    }

    public String getCrdt_No() {
        return Crdt_No;
    }

    public String getCst_Nm() {
        return Cst_Nm;
    }

    public String getSmlr_Dgr_Cmnt() {
        return Smlr_Dgr_Cmnt;
    }
}
