/*
 * Stand-in for M3G (JSR 184), the phone's 3D renderer, which no registry serves. It holds only
 * what this game calls and draws no 3D.
 */
package javax.microedition.m3g;

public abstract class IndexBuffer
{
}
