package com.ralnoria.lrjc.client.type;

/**
 * Payload whose only field is read from the JSON key "bujin".
 */
public class TResResultHomeControlData extends TResResultBase
{
    /**
     * The JSON key differs from the field name, so renaming the field does not break parsing, but
     * changing the annotation does.
     */
    @JsonName(name = "bujin")
    protected int position;

    public int getPosition()
    {
        return position;
    }
}
