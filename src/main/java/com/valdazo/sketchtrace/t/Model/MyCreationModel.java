package com.valdazo.sketchtrace.t.Model;

/**
 * One saved coloured picture: the same name and path as a saved drawing.
 */
public class MyCreationModel extends DrawingHistoryModel {
}
