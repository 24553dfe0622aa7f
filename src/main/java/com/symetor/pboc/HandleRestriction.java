/*
 * Runs the EMV processing-restrictions step over a caller-supplied tag map.
 * performHandleRestriction compares the card and terminal application versions (9F08, 9F09). It
 * checks application usage control 9F07 against transaction type 9C and against whether issuer
 * country 5F28 equals terminal country 9F1A. It then checks effective date 5F25 and expiry date
 * 5F24 against today. Each failed check calls UpdateOperateResult.updateTVR with the same map and
 * a byte and bit position, and picks an error code; several checks also record a message with
 * ErrorCodeProjection.
 */
package com.symetor.pboc;

import Log.BTCLogManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理限制过程
 *
 */
public class HandleRestriction {
    /* 所需Tag列表 */
    protected Map<String, TagLengthValue> Tag_Set         = new HashMap<String, TagLengthValue>();
    protected PBOC                        pboc            = null;

    public HandleRestriction(PBOC pboc, Map<String, TagLengthValue> Tag_Set) {
        this.pboc = pboc;
        this.Tag_Set = Tag_Set;
    }

    /**
     * 执行处理限制过程
     *
     * @throws Exception
     */
    public String performHandleRestriction() throws Exception {
        // "40" is returned when no check fails.
        String errCode = "40";

        // 检查应用版本号
        if (checkAppVersion() != 0) {
            // A version mismatch gives 4001 at once, and the usage and date checks are skipped.
            UpdateOperateResult.updateTVR(Tag_Set, 2, 8);
            errCode = "4001";
        } else {
            // 检查应用用途控制
            if (checkAUC() == false) {
                // The usage check is not chained with else, so a date failure below overwrites
                // 4002. Example: if usage fails and the card is not yet effective, positions (2,5)
                // and (2,6) both go to updateTVR and 4003 is returned.
                UpdateOperateResult.updateTVR(Tag_Set, 2, 5);
                errCode = "4002";
            }
            // 检查应用生效日期
            if (checkAppEffectiveDate() == false) {
                UpdateOperateResult.updateTVR(Tag_Set, 2, 6);
                errCode = "4003";
            }
            // 检查卡片失效日期
            else if (checkAppExpireDate() == false) {
                // Expiry is checked only when the effective date passes.
                UpdateOperateResult.updateTVR(Tag_Set, 2, 7);
                errCode = "4004";
            }
        }
        return errCode;
    }
    /* *********************** 具体实现方法 ************************* */

    /*
    *检查应用版本号
    *Returns: 0：检查成功 -1：检查不成功
    * */
    private int checkAppVersion() {
        int retFlag = -1;
        String version_Term = CommonHandle.getTagValue("9F09", Tag_Set);
        String version_Card = CommonHandle.getTagValue("9F08", Tag_Set);

        // An empty value for either tag counts as a failure, as does any difference between them.
        if (!version_Term.equals("") && !version_Card.equals("")) {
            if (version_Card.equals(version_Term)) {
                BTCLogManager.logI("处理限制过程=[HandleRestriction,   应用版本号检查成功，终端与卡片应用版本一致！] ");
                retFlag = 0;
            }
        }
        // Runs on every call, so the 4001 message is recorded even when the versions match.
        ErrorCodeProjection.getecp().setValue("4001", "处理限制过程=[HandleRestriction, 应用版本号检查失败！]  检查参数<终端版本号，卡片版本号>=<" + version_Term + "," + version_Card + ">");

        return retFlag;
    }



    /*
    *检查应用用途
    *UC包含的控制条件是根据终端的交易属性得出的，只有当卡片和终端状态完全满足用途的控制条件时，才可以做相应的交易。
    *Return Value: false：不允许 / true：允许
    *
    * */
    private boolean checkAUC() throws Exception {
        boolean retFlag = true;

        String AUC = CommonHandle.getTagValue("9F07", Tag_Set);
        String tranType_Term = CommonHandle.getTagValue("9C", Tag_Set);



        String issueBank_card = CommonHandle.getTagValue("5F28",Tag_Set);
        String issueBank_term = CommonHandle.getTagValue("9F1A",Tag_Set);

        // An empty 9F07 skips every usage check and allows the transaction.
        if(AUC.equals("")) {
        }
        else if ((CommonHandle.getDesignateCharactor(AUC, 1, 1) != 1)) {
            // Position (1,1), logged as the non-ATM flag, must be 1 for any transaction type
            // before the type-specific checks run.
            BTCLogManager.logI("处理限制过程=[handlefiniteCheck,   应用用途控制检查AUC失败, 非ATM标志位不为1！] ");
            retFlag = false;
        }
        else if (!issueBank_card.equals("") && !AUC.equals("")) {
            // Without an issuer country the type checks are skipped and the transaction is
            // allowed; with one, domestic means 5F28 equals 9F1A as strings, and otherwise the
            // international position applies.
            if (tranType_Term.equals("01"))//现金
            {
                //国内现金交易
                if(issueBank_card.equals(issueBank_term))
                {
                    if ((CommonHandle.getDesignateCharactor(AUC, 1, 8) != 1))
                    {
                        BTCLogManager.logI("处理限制过程=[handlefiniteCheck,   应用用途控制检查AUC失败！,国内现金交易标识位不为1] ");
                        retFlag = false;
                    }
                }
                else {
                    //国际现金交易
                    if ((CommonHandle.getDesignateCharactor(AUC, 1, 7) != 1)) {
                        BTCLogManager.logI("处理限制过程=[handlefiniteCheck,   应用用途控制检查AUC失败！,国际现金交易标识位不为1] ");
                        retFlag = false;
                    }
                }
            } else if (tranType_Term.equals("00")) //消费
            {

                //国内消费
                if(issueBank_card.equals(issueBank_term)) {
                    // A purchase needs both positions set. Example: 9C "00" with 5F28 and 9F1A
                    // both "0156" is domestic, so (1,6) and (1,5) must both be 1.
                    if ((CommonHandle.getDesignateCharactor(AUC, 1, 6) != 1) || CommonHandle.getDesignateCharactor(AUC, 1, 5) != 1) {
                        BTCLogManager.logI("处理限制过程=[handlefiniteCheck,   应用用途控制检查AUC失败！,国内消费交易标识位不为1] ");
                        retFlag = false;
                    }
                }
                //国际消费
                else
                {
                    if ((CommonHandle.getDesignateCharactor(AUC, 1, 4) != 1) || CommonHandle.getDesignateCharactor(AUC, 1, 3) != 1) {
                        BTCLogManager.logI("处理限制过程=[handlefiniteCheck,   应用用途控制检查AUC失败！,国际消费交易标识位不为1] ");
                        retFlag = false;
                    }
                }
            }
            //返现交易
            else if (tranType_Term.equals("20"))
            {
                //国内返现
                if(issueBank_card.equals(issueBank_term)) {
                    if ((CommonHandle.getDesignateCharactor(AUC, 2, 8) != 1)) {
                        BTCLogManager.logI("处理限制过程=[handlefiniteCheck,   应用用途控制检查AUC失败！,国内返现交易标识位不为1] ");
                        retFlag = false;
                    }
                }
                else //国际返现
                {
                    if((CommonHandle.getDesignateCharactor(AUC,2,7)!=1))
                    {
                        BTCLogManager.logI("处理限制过程=[handlefiniteCheck,   应用用途控制检查AUC失败！,国际返现交易标识位不为1] ");
                        retFlag = false;
                    }
                }
            }

        }
        return retFlag;
    }

    /**
     * 检查应用生效日期
     *
     * @return true：已生效 / false：未生效
     */
    private boolean checkAppEffectiveDate() throws Exception {
        boolean retFlag = true;
        String effectDate = CommonHandle.getTagValue("5F25", Tag_Set);

        // An empty 5F25 passes; only a compareDateWithCurrent result of 2 counts as not yet
        // effective.
        if (!effectDate.equals("")) {
            if (CommonHandle.compareDateWithCurrent(effectDate) == 2) {
                retFlag = false;
                ErrorCodeProjection.getecp().setValue("4002", "处理限制过程=[HandleRestriction, 应用生效日期检查失败！]  检查参数<生效日期>=<" + effectDate + ">");
                BTCLogManager.logI("处理限制过程=[HandleRestriction,  检查应用生效日期， 应用未生效！] ");

            }
        }
        return retFlag;
    }

    /**
     * 检查应用失效日期
     *
     * @return true：未失效 / false：已失效
     */
    private boolean checkAppExpireDate() throws Exception {
        boolean retFlag = true;
        String expireDate = CommonHandle.getTagValue("5F24", Tag_Set);

        // An empty 5F24 passes; only a result of 1 counts as expired, and any other value passes.
        if (!expireDate.equals("")) {
            if (CommonHandle.compareDateWithCurrent(expireDate) == 1) {
                retFlag = false;
                BTCLogManager.logI("处理限制过程=[handlefiniteCheck,   检查应用失效日期，卡片已失效！] ");
                ErrorCodeProjection.getecp().setValue("4003",
                        "处理限制过程=[HandleRestriction, 应用失效日期检查失败！]  检查参数<失效日期>=<" + expireDate
                                + ">");
            }
        }
        return retFlag;
    }
}
