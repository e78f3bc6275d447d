package com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement;

import com.fenrebex.petroleumbridge.activity.consulting.bean.Classificationinfo;

/**
 * A category with its subcategories, as index_calssification, projectis and putquestionsto send
 * it: the same group as Classificationinfo.
 */
public class Classificationinfos1 extends Classificationinfo {
}
