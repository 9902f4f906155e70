var gArticleJson = {"fileID":1002,"title":"市图书馆新馆开放","source":"本报","content":"<p>新馆今日起免费开放，藏书五十万册。</p>"}
