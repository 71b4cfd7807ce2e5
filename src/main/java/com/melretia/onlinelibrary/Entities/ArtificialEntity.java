/*
 * There is no constructor or setter, so isArtificial stays 0, not 1, until its field is set
 * directly.
 */
package com.melretia.onlinelibrary.Entities;

/**
 * 是否人工服务中 (api/customer/getIsArtificial): 1 是
 */
public class ArtificialEntity {
    private int isArtificial;

    public int getIsArtificial() {
        return isArtificial;
    }
}
