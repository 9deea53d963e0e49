/*
 * Plain holder pairing an equipment apply record with an int pos.
 */
package com.security.guiyang.event;

import com.security.guiyang.model.EquipmentApplyRecordModel;

public class EquipmentApplyEvent{
    public EquipmentApplyRecordModel mApplyRecord;
    public int pos;
}
