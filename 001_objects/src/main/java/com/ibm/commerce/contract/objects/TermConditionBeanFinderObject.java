package com.ibm.commerce.contract.objects;

import com.ibm.commerce.contract.objsrc.TermConditionBeanFinderObjectBase;

/**
 * The finder object that the persister creates; its finders are those of the base.
 */
public class TermConditionBeanFinderObject extends TermConditionBeanFinderObjectBase {
}
