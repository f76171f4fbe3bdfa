/*
 * Decides once, in the constructor, whether a list of serial entries wins against a draw key; the
 * list and the final result are kept, and only the redeemed flag changes later.
 */
package com.dorrorio.avengers.model.campaign;

import com.google.common.base.Strings;
import com.mopub.common.Preconditions;

import java.util.List;

public class CampaignDrawResultDto {

    public enum DrawResult {
        DRAW_RESULT_WIN,
        DRAW_RESULT_LOST,
    }

    private final List<String> serialNumbers;

    private final DrawResult drawResult;

    private boolean redeemed;

    /**
     * An entry wins only if splitting on "!" gives exactly two parts and the trimmed second part
     * equals drawKey. Example: "A1! K9" with drawKey "K9" gives "A1" and " K9", trims to "K9" and
     * wins; "A!B!C" has three parts and is skipped. A null drawKey never matches.
     */
    public CampaignDrawResultDto(List<String> serialNumbers, String drawKey) {
        this.serialNumbers = serialNumbers;
        if (Preconditions.NoThrow.checkNotNull(serialNumbers)) {
            for (String pair : serialNumbers) {
                if (Strings.isNullOrEmpty(pair)) {
                    continue;
                }
                String[] splits = pair.split("!");
                if (splits.length == 2) {
                    if (splits[1].trim().equals(drawKey)) {
                        drawResult = DrawResult.DRAW_RESULT_WIN;
                        // Returning here skips the LOST assignment below, which the final field
                        // could not take a second time.
                        return;
                    }
                }
            }
        }
        drawResult = DrawResult.DRAW_RESULT_LOST;
    }

    public DrawResult getDrawResult() {
        return drawResult;
    }

    public List<String> getSerialNumbers() {
        return serialNumbers;
    }

    public boolean isRedeemed() {
        return redeemed;
    }

    public void setRedeemed(boolean redeemed) {
        this.redeemed = redeemed;
    }
}
