// Stand-in for the IM SDK's SymmetryType (link encryption).
package com.netease.nimlib.push.packet.symmetry;

public enum SymmetryType {
    RC4, AES, SM4
}
