package com.talmerex.buz.bean;

/**
 * 挑战得分记录分页
 */
public class RankingScoreResponse extends PageListResponse<RankingScoreItem> {
}
